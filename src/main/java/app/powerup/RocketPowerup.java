/*
 * Launches the rocket booster up one column: it derives flight timing from the gap between the HUD
 * panels, queues a RocketStep for when the rocket reaches the board and starts a pooled, clipped
 * RocketProjectile with a spark trail. The timings use constant-acceleration kinematics with an
 * acceleration of 640, which RocketProjectile and RocketStep also use, so the visible rocket and
 * the board effect stay in step. One rocket is consumed and the HUD count is refreshed.
 */
package app.powerup;

import app.board.view.TileGrid;
import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.effects.GameBoard;
import effects.render.EffectHelper;
import app.game.core.AtlasLoader;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.core.PlayerInventory;
import app.game.hud.BoosterPanel;
import app.game.level.GameScreen;
import app.game.state.SoundEffects;
import app.ui.boost.BoostSlot;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;

import java.util.HashMap;

public class RocketPowerup implements PowerupHandler {
    @Override
    public void apply(int column, int row) {
        float upperY = GameHelper.levelProvider.children.get("UPPER_PANEL").getY();
        float bottomTop = GameHelper.levelProvider.children.get("BOTTOM_PANEL").getTop();
        // flight timing derived from the free space between the panels
        float halfGap = (upperY - bottomTop - GameConfig.designWidth) / 2.0f;
        // Speed after covering halfGap from rest at acceleration 640, using v = sqrt(2ad) with
        // 1280 = 2 × 640; e.g. halfGap 100 gives about 357.8.
        double launchSpeed = Math.sqrt(halfGap * 1280.0f + 0.0f);
        double riseDistance = halfGap;
        double designArea = GameConfig.designWidth * 1280.0f;
        // Speed after a further designWidth at the same acceleration; with designWidth 480 and the
        // numbers above this is about 861.6.
        double topSpeed = Math.sqrt(launchSpeed * launchSpeed + designArea);
        double designWidth = GameConfig.designWidth;
        SoundEffects.playSound(80);
        // The delay 2d/v is the time to rise halfGap from rest (about 0.559 s in the example); the
        // last argument is the time to cross designWidth while speeding up from launchSpeed to
        // topSpeed (about 0.787 s).
        GameBoard.getInstance().addAction(Actions.delay((float) (riseDistance / (0.0 + launchSpeed) * 2.0), Actions.run(new RocketStep(column, launchSpeed, designWidth / (topSpeed + launchSpeed) * 2.0))));
        RocketProjectile rocketProjectile = (RocketProjectile) Pools.get(RocketProjectile.class, 100).obtain();
        float startY = bottomTop - GameBoard.getInstance().getY();
        float targetY = upperY - GameBoard.getInstance().getY();
        float scale = 1 / AtlasLoader.getScale();
        float clipTop = GameHelper.levelProvider.children.get("UPPER_PANEL").getY();
        float clipBottom = GameHelper.levelProvider.children.get("BOTTOM_PANEL").getTop();
        // The clip rectangle spans the gap between the panels and the full 480-wide design area
        // plus both side offsets, so the rocket shows only between the panels.
        rocketProjectile.clipBounds.set(-ScreenMetrics.getOffsetX(), clipBottom, ScreenMetrics.getOffsetX() * 2.0f + 480, clipTop - clipBottom);
        rocketProjectile.velocity = 0.0f;
        rocketProjectile.acceleration = 640.0f;
        rocketProjectile.startVelocity = 0.0f;
        TextureRegion region = Assets.rocketTexture;
        rocketProjectile.region = region;
        rocketProjectile.rocketWidth = region.getRegionWidth() * scale;
        rocketProjectile.rocketHeight = region.getRegionHeight() * scale;
        float columnX = TileGrid.columnToX(column);
        rocketProjectile.offsetX = GameConfig.cellSize / 2.0f + columnX - rocketProjectile.rocketWidth / 2.0f;
        // Starts the rocket one rocket height below the bottom panel's top, fully hidden by the
        // clip, in board-local coordinates.
        rocketProjectile.startY = rocketProjectile.currentY = startY - rocketProjectile.rocketHeight;
        rocketProjectile.targetY = targetY;
        rocketProjectile.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        rocketProjectile.setPosition(0.0f, 0.0f);
        rocketProjectile.setSize(rocketProjectile.rocketWidth, rocketProjectile.rocketHeight);
        // The spark effect is owned by the projectile, which frees it back to its pool when done.
        rocketProjectile.effect = (ParticleEffectPool.PooledEffect) EffectHelper.sparkPool.obtain();
        GameScreen.instance.addToColumn(rocketProjectile, 1);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", "rocket");
        GameApp.instance.sendFirebaseEvent("Powerup_Use", hashMap);
        PlayerInventory.addItemAmount("ROCKET_ID", -1);
        ((BoostSlot) ((BoosterPanel) GameHelper.levelProvider.children.get("BOTTOM_PANEL")).children.get("ROCKET")).boostItem.setCount(PlayerInventory.getItemAmount("ROCKET_ID"));
    }
}
