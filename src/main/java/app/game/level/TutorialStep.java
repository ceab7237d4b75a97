/*
 * Runs when a level's intro reward panel finishes. It hands the reward to the level screen, sets
 * the counter from the remaining levels and returns the screen to phase 0. When the player is on
 * the highest level reached, it shows each booster tutorial once, at levels 10, 13, 17 and 20,
 * using a persistent flag per booster. On level 5 it queues a move-triggered tutorial. It ends by
 * sending "level_start" events to Firebase and GA.
 */
package app.game.level;

import com.zentafen.three.game.tutorial.TutorialBannerDef;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import d.e.a.a.actor.victory.RewardPresenter;
import app.game.core.GameApp;
import app.game.hud.BoosterPanel;
import app.game.hud.TopPanel;
import app.state.GameStats;
import app.tutorial.LocalizedTexts;
import app.tutorial.TutorialArrowTask;
import app.tutorial.TutorialAttachTask;
import app.tutorial.TutorialBanner;
import app.ui.boost.BoostItem;
import app.ui.boost.BoostSlot;
import app.world.level.LevelState;

public final class TutorialStep implements RewardPresenter.RewardCallback {
    public final LevelScreen owner;

    @Override
    public final void onReward(int reward) {
        LevelScreen screen = owner;
        screen.handleResult(reward);
        int stars = GameStats.remainingLevels();
        screen.updateCounter(stars);
        screen.phase = 0;
        int maxLevel = GameApp.getCurrentPlayer().getMaxLevel();
        int currentLevel = GameApp.getCurrentPlayer().currentLevel;
        // Consumes the id that an earlier run stored in TutorialBanner.clearId, before the hammer
        // branch may store a new one.
        GameScreen.instance.useMove(TutorialBanner.clearId);
        // Tutorials are considered only when the current level equals the highest level reached,
        // so replaying an old level never triggers them.
        if(currentLevel == maxLevel) {
            // At level 10 the hammer tutorial is shown. Above 10 the flag is only set, so a player
            // who reached a later level never sees it. For example, maxLevel 15 with no flags
            // silently sets the hammer and arrow flags and shows nothing.
            if (maxLevel == 10 && !GameApp.getCurrentPlayer().getFlag("flag.hammer.tutorial")) {
                GameApp.getCurrentPlayer().setFlag("flag.hammer.tutorial", true);
                TutorialMoveDef config = new TutorialMoveDef();
                config.tutorials = new TutorialBannerDef[1];
                config.tutorials[0] = new TutorialBannerDef();
                config.tutorials[0].isContinue = false;
                config.tutorials[0].scale = .9f;
                config.tutorials[0].upperRegion = "tutorial_up_small";
                config.tutorials[0].textId = "game_tutorial_hammer_first";
                config.tutorials[0].textTopOff = 75f;
                BoosterPanel bottomPanel = (BoosterPanel) GameScreen.instance.hud.elements.get("BOTTOM_PANEL");
                BoostSlot hammerSlot = (BoostSlot) bottomPanel.elements.get("HAMMER");
                BoostItem boostHammer = hammerSlot.boostItem;
                config.tutorials[0].position = new int[2];
                config.tutorials[0].position[0] = 240;
                // The banner is centered at x = 240, 200 units above the bottom panel's top edge.
                config.tutorials[0].position[1] = (int) (bottomPanel.getTop() + 200);
                GameScreen.instance.tutorialLayer.setBottomArrowTutorial(hammerSlot);
                GameScreen.instance.tutorialLayer.setTutorials(config.tutorials);
                GameScreen.instance.tutorialLayer.fadeIn();
                // The turn id from prepareTurn is kept in TutorialBanner.clearId for the next
                // run's useMove.
                TutorialBanner.clearId = GameScreen.instance.prepareTurn();
                // listener for hammer
                GameScreen.instance.tutorialLayer.addClearListener(new TutorialAttachTask(boostHammer));
            } else if (maxLevel > 10 && !GameApp.getCurrentPlayer().getFlag("flag.hammer.tutorial")) {
                GameApp.getCurrentPlayer().setFlag("flag.hammer.tutorial", true);
            }

            // Each later booster follows the same rule as the hammer: it shows at exactly its
            // level and only sets the flag beyond it. These use the simpler showTutorialBanner
            // with a slot key and text id.
            if(maxLevel == 13 && !GameApp.getCurrentPlayer().getFlag("flag.arrow.tutorial")){
                GameApp.getCurrentPlayer().setFlag("flag.arrow.tutorial", true);
                TutorialBanner.showTutorialBanner("ARROW", "game_tutorial_arrow");
            } else if (maxLevel > 13 && !GameApp.getCurrentPlayer().getFlag("flag.arrow.tutorial")) {
                GameApp.getCurrentPlayer().setFlag("flag.arrow.tutorial", true);
            }

            if(maxLevel == 17 && !GameApp.getCurrentPlayer().getFlag("flag.rocket.tutorial")){
                GameApp.getCurrentPlayer().setFlag("flag.rocket.tutorial", true);
                TutorialBanner.showTutorialBanner("ROCKET", "game_tutorial_rocket");
            } else if (maxLevel > 17 && !GameApp.getCurrentPlayer().getFlag("flag.rocket.tutorial")) {
                GameApp.getCurrentPlayer().setFlag("flag.rocket.tutorial", true);
            }

           if(maxLevel == 20 && !GameApp.getCurrentPlayer().getFlag("flag.shuffle.tutorial")){
                GameApp.getCurrentPlayer().setFlag("flag.shuffle.tutorial", true);
                TutorialBanner.showTutorialBanner("SHUFFLE", "game_tutorial_shuffle");
            } else if (maxLevel > 20 && !GameApp.getCurrentPlayer().getFlag("flag.shuffle.tutorial")) {
                GameApp.getCurrentPlayer().setFlag("flag.shuffle.tutorial", true);
            }
        }


        // Level 5 does not show a tutorial now. It stores one in tutorialMoves under key "2", shown
        // once the first move has counted.
        if (GameApp.getCurrentPlayer().currentLevel == 5) {
            TutorialMoveDef config = new TutorialMoveDef();
            config.tutorials = new TutorialBannerDef[1];
            config.tutorials[0] = new TutorialBannerDef();
            config.tutorials[0].isContinue = true;
            config.tutorials[0].scale = 1;
            config.tutorials[0].upperRegion = "tutorial_up_small";
            config.tutorials[0].text = new LocalizedTexts();
            config.tutorials[0].textTopOff = 75f;

            TopPanel tp = (TopPanel) GameScreen.instance.hud.elements.get("UPPER_PANEL");
            config.tutorials[0].position = new int[2];
            config.tutorials[0].position[0] = 240;
            // The banner sits 100 units below the top panel, at x = 240.
            config.tutorials[0].position[1] = (int) (tp.getY() - 100);
            config.runnable = new TutorialArrowTask(tp, config);
            LevelState.instance.tutorialMoves.put("2", config);
        }

        // The event is sent with no parameters.
        GameApp.instance.sendFirebaseEvent("level_start", null);
        GameApp.instance.sendGaEvent("level_start");
    }

    public TutorialStep(LevelScreen owner) {
        this.owner = owner;
    }
}
