/*
 * Lazily created singleton that maps booster ids to their handlers and runs the booster guide
 * overlay. showGuide lifts the booster's HUD slot into the UI group above a fading dimmer and
 * shows a localized hint on the board, recording every moved actor in shared fields. hideGuide
 * fades the dimmer and then calls clearGuide, which puts the slot back, undoes the move and nulls
 * those fields. The guideShown flag guards both, so the guide cannot be opened twice and restore
 * runs only once.
 */
package app.powerup;

import app.board2.GameHelper;
import app.effects.GameBoard;
import app.game.core.AtlasLoader;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.BoosterPanel;
import app.game.level.GameScreen;
import app.ui.boost.BoostSlot;
import app.ui.scale.MinSizeActor;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.HashMap;
import java.util.Map;

public class PowerupManager {
    public static PowerupManager instance;
    /**
     * Keys match the PlayerInventory item ids each handler consumes.
     */
    public Map<String, PowerupHandler> handlers = new HashMap<>();
    public boolean guideShown;
    public Actor dimmer;
    public BoostSlot slot;
    public Group slotParent;
    public Group guideContainer;
    public String powerupId;

    public PowerupManager() {
        this.handlers.put("SHUFFLE_ID", new ShufflePowerup());
        this.handlers.put("HAMMER_ID", new HammerPowerup());
        this.handlers.put("ROCKET_ID", new RocketPowerup());
        this.handlers.put("ARROW_ID", new ArrowPowerup());
    }

    public static void hideGuide() {
        if (getInstance().guideShown) {
            getInstance().guideContainer.remove();
            // The hint is removed at once, while the dimmer fades for 0.1 s before clearGuide
            // restores the slot and drops the references.
            getInstance().dimmer.addAction(Actions.sequence(Actions.alpha(0.0f, 0.1f), Actions.run(PowerupManager::clearGuide)));
            GameScreen.instance.tutorialLayer.fadeOut();
            GameScreen.instance.tutorialLayer.clear();
        }
    }

    /**
     * A restarted level starts with no booster guide open.
     */
    public void reset() {
        clearGuide();
    }

    public static PowerupManager getInstance() {
        if (instance == null) {
            instance = new PowerupManager();
        }
        return instance;
    }

    public static void clearGuide() {
        // Repeated calls are no-ops once guideShown is false, so the fade callback and reset can
        // both call this without harm.
        if (getInstance().guideShown) {
            getInstance().dimmer.remove();
            getInstance().slot.boostItem.setEnabled(true);
            getInstance().slotParent.addActor(getInstance().slot);
            // Reverses the offset applied in showGuide so the slot returns to its original local
            // position inside its parent.
            getInstance().slot.moveBy(-getInstance().slotParent.getX(), -getInstance().slotParent.getY());
            getInstance().guideContainer.remove();
            getInstance().guideShown = false;
            getInstance().dimmer = null;
            getInstance().slot = null;
            getInstance().slotParent = null;
            getInstance().guideContainer = null;
            getInstance().powerupId = null;
        }
    }

    public static void showGuide(String powerupId, boolean forced) {
        GameBoard gameBoard = GameBoard.getInstance();
        // Without forced, the guide opens only while a turn is running and the board has no moves.
        if (forced || (GameScreen.instance.isTurnRunning() && gameBoard.hasNoMoves())) {
            String boostKey;
            switch (powerupId) {
                case "SHUFFLE_ID":
                    boostKey = "SHUFFLE";
                    break;
                case "HAMMER_ID":
                    boostKey = "HAMMER";
                    break;
                case "ROCKET_ID":
                    boostKey = "ROCKET";
                    break;
                case "ARROW_ID":
                    boostKey = "ARROW";
                    break;
                default:
                    boostKey = null;
                    break;
            }
            // Unknown ids return before any UI is touched or any state is recorded.
            if (boostKey == null) {
                return;
            }
            BoostSlot boostSlot = (BoostSlot) ((BoosterPanel) GameHelper.levelProvider.children.get("BOTTOM_PANEL")).children.get(boostKey);
            boostSlot.boostItem.setEnabled(false);
            Group parent = boostSlot.getParent();
            // The slot is shifted by its parent's position before reparenting; clearGuide undoes
            // exactly this shift.
            boostSlot.moveBy(parent.getX(), parent.getY());
            Actor backgroundActor = new Image(GameApp.findRegion("common", "white-quad"));
            // The dimmer is three times the configured screen dimensions and starts one dimension
            // left of and below the origin so it covers past every edge; it fades to 60% black in
            // 0.15 s.
            backgroundActor.setSize(GameConfig.screenHeight * 3.0f, GameConfig.screenWidth * 3.0f);
            backgroundActor.setPosition(-GameConfig.screenHeight, -GameConfig.screenWidth);
            backgroundActor.setColor(0.0f, 0.0f, 0.0f, 0.0f);
            Interpolation interpolation = Interpolation.smooth;
            backgroundActor.addAction(Actions.alpha(0.6f, 0.15f, interpolation));
            Group guideContainer = new Group();
            String guideKey = null;
            switch (powerupId) {
                case "HAMMER_ID":
                    guideKey = "hammer_guide";
                    break;
                case "ARROW_ID":
                    guideKey = "arrow_guide";
                    break;
                case "ROCKET_ID":
                    guideKey = "rocket_guide";
                    break;
                case "SHUFFLE_ID":
                    guideKey = "shuffle_guide";
                    break;
                default:
                    break;
            }
            Label guideLabel = GameApp.createLabel(GameApp.getBundleString(guideKey), GameApp.localize("guide_font"));
            guideLabel.setAlignment(1);
            // The nine-patch insets come from localized strings; Integer.parseInt throws if any of
            // them is not an integer.
            NinePatch guideBg = new NinePatch(GameApp.getAtlasByName("density_in_game_ui_atlas").findRegion("boost_guide_bg"), Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_left")), Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_right")), Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_top")), Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_bottom")));
            float scale = 1 / AtlasLoader.getScale();
            // Pads the label by 50 on each side; the height also drops 18 units scaled by the
            // atlas scale, e.g. 36 when getScale returns 2.
            Actor minSizeActor = new MinSizeActor(guideBg, guideLabel.getWidth() + 100.0f, -18.0f / scale + guideLabel.getHeight() + 100.0f);
            guideLabel.setPosition(50.0f, 50.0f);
            guideContainer.addActor(minSizeActor);
            guideContainer.addActor(guideLabel);
            guideContainer.setOrigin(1);
            guideContainer.setSize(minSizeActor.getWidth(), minSizeActor.getHeight());
            // Centres the hint on x = 240 and sits it at the board's top.
            guideContainer.setPosition(240 - (guideContainer.getWidth() / 2.0f), gameBoard.getTop() + 0.0f);
            guideContainer.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            // The hint fades in over 0.3 s, stays 5 s, fades out over 0.5 s and then removes
            // itself; guideShown remains true until hideGuide or clearGuide runs.
            guideContainer.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1.0f, 0.3f, interpolation)), Actions.delay(5.0f), Actions.parallel(Actions.alpha(0.0f, 0.5f, interpolation)), Actions.removeActor()));
            GameScreen.instance.uiGroup.addActor(backgroundActor);
            GameScreen.instance.uiGroup.addActor(boostSlot);
            GameScreen.instance.boardGroup.addActor(guideContainer);
            getInstance().guideShown = true;
            getInstance().slot = boostSlot;
            getInstance().slotParent = parent;
            getInstance().dimmer = backgroundActor;
            getInstance().guideContainer = guideContainer;
            getInstance().powerupId = powerupId;
        }
    }
}
