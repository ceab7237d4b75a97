/*
 * Callback for the reward presenter's victory panel. It hands the reward to the level screen. It
 * then either moves straight to the next level or keeps the player on the level. When the player
 * stays, a fast-forward hint may float below the game board for a few seconds and is stored on the
 * SkipController. The method then sets the screen to phase 7 and resets Scoring.
 */
package app.game.level;

import d.e.a.a.actor.victory.RewardPresenter;
import app.effects.GameBoard;
import app.effects2.SkipController;
import app.game.core.AtlasLoader;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.scoring.Scoring;
import app.ui.scale.MinSizeActor;
import app.world.level.LevelState;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public final class BoostGuideStep implements RewardPresenter.RewardCallback {
    public final LevelScreen owner;

    @Override
    public final void onReward(int reward) {
        LevelScreen screen = owner;
        LevelState state = LevelState.instance;
        // Below GameConfig.scoreStep the reward is not passed to handleResult, and the level
        // simply advances.
        if (GameApp.getCurrentPlayer().currentLevel >= GameConfig.scoreStep) {
            screen.handleResult(reward);
            SkipController sc = SkipController.getInstance();
            // adaugare guide
            if (!(GameApp.getCurrentPlayer().currentLevel < GameConfig.sizeLevel || GameApp.getCurrentPlayer().getFlag("flag.skip") )) {
                Group root = new Group();
                Label label = GameApp.createLocalizedPlainLabel("fast_forward_text");
                Actor guide = GameApp.fitToWidth(label, 360);
                // The four nine-patch insets come from localized strings, so each language can
                // size the shadow border. A value that is not a number makes parseInt throw here.
                NinePatch guideBg = new NinePatch(GameApp.getAtlasByName("density_in_game_ui_atlas").findRegion("boost_guide_bg"),Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_left")),Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_right")),Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_top")),Integer.parseInt(AtlasLoader.getLocalizedString("guide_shadow_bottom")));
                // The background is 80 wider and 10 taller than the label. Shifting it by (-40,
                // -4) leaves 40 of padding on each side.
                Actor actorGuideBg =  new MinSizeActor(guideBg, guide.getWidth() + 80, guide.getHeight() + 10);
                actorGuideBg.setColor(1, 1, 1, 1);
                actorGuideBg.setPosition(-40,-4);
                guide.setY(30);
                root.addActor(actorGuideBg);
                root.addActor(guide);
                root.setOrigin(1);
                root.setSize(guide.getWidth(), guide.getHeight());
                // Centers the group on x = 240 and puts its top edge at the board's y, so the hint
                // sits just below the board.
                root.setPosition(240 - (root.getWidth() / 2f), GameBoard.getInstance().getY() - root.getHeight());
                root.setColor(1, 1, 1, 0);
                root.setScale(1.2f);
                root.setOrigin(1);
                Interpolation interp = Interpolation.smooth;
                // Fades in over 0.3 s, holds for 5 s, fades out over 0.5 s and then removes
                // itself, for about 5.8 s on screen.
                root.addAction(Actions.sequence(Actions.parallel(Actions.alpha(1f, 0.3f, interp)), Actions.delay(5f), Actions.parallel(Actions.alpha(0f, 0.5f, interp)), Actions.removeActor()));
                GameScreen.instance.boardGroup.addActor(root);
                // Storing the group on SkipController lets other code reach the hint while it is
                // visible.
                sc.overlay = root;
            }

            screen.phase = 7;
            screen.updateCounter(-7);
            Scoring.reset();
        } else {
            screen.advanceLevel();
        }
    }

    public BoostGuideStep(LevelScreen owner) {
        this.owner = owner;
    }
}
