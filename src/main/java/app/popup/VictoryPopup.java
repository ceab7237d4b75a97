/*
 * Builds the level-victory popup and, while building it, records the result and queues what should
 * follow. Earned stars animate in one after another above the score and stats views, and the next
 * button goes through requestClose. The stars are saved, friends' results are reported when logged
 * in, and any session in progress is cleared. Past the intro levels, follow-up tasks such as next
 * level, chest progress, world change, star reward or chest unlock, star collection and a
 * milestone offer are pushed onto PopupQueue depending on progress. requestClose skips a running
 * star animation, then proceed either replays an intro level in place or starts loading job 5, and
 * closes the popup.
 */
package app.popup;

import app.game.core.App;
import app.Config;
import app.LevelExitCounter;
import app.PlaySession;
import app.game.core.GameSaveData;
import app.StarChest;
import app.game.state.GameSession;
import app.game.LevelLoader;
import app.game.board.ParticleLayer;
import app.game.board.effect.ParticleBurstAction;
import app.game.board.score.StarRating;
import app.game.util.UiUtils;
import app.popup.widget.StarLandedAction;
import app.popup.widget.StarsPanel;
import app.popup.widget.StarsShownCallback;
import app.popup.widget.VictoryScoreView;
import app.popup.widget.VictoryStatsView;
import app.queue.ChestProgressTask;
import app.queue.ChestUnlockTask;
import app.queue.NextLevelTask;
import app.queue.PopupQueue;
import app.game.rewards.PopupTask;
import app.queue.QueueItem;
import app.queue.StarCollectTask;
import app.queue.StarRewardTask;
import app.queue.WorldChangeTask;
import app.game.level.GameScreen;
import app.shop.offer.MilestoneOffers;
import app.popup.reward.PopupManager;
import app.ui.image.AtlasImage;
import app.game.hud.RegionImage;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.gameplay.load.WorldInfo;
import com.zentafen.three.game.save.FriendLevelRecord;
import com.zentafen.three.game.save.FriendsProgressManager;
import com.zentafen.three.game.save.SaveManager;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;
import app.social.facebook.FacebookUser;
import common.social.SocialLogin;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class VictoryPopup extends BasePopup {
    public StarsPanel starsPanel;

    public VictoryPopup() {
        super(3);
        // The title is formatted with the current player's level before the content is built.
        title = App.formatLocalized("victory_popup_title", App.getCurrentPlayer().currentLevel);
        buildContent(content);
    }

    /**
     * Levels up to introLevelCount are replayed without a loading screen: the current world's
     * level is reloaded, the session restarted and the game screen started directly. Later levels
     * reset the exit counter and start loading job 5 instead. The popup is closed in both cases.
     */
    public void proceed() {
        if (App.progress().level <= Config.introLevelCount) {
            LevelLoader.instance.load(App.progress().currentWorld.name, App.progress().levelInWorld);
            GameSession.current.restart();
            GameScreen.instance.startLevel();
        } else {
            LevelExitCounter.reset();
            LoadingProgressScreen.startJob(5);
        }
        PopupManager.getInstance().closeSpecific(this);
    }

    @Override
    public void buildContent(Group group) {
        layoutContent(content);
        (starsPanel = new StarsPanel("popups_atlas", true)).setPosition(group.getWidth() / 2.0F, group.getHeight() - 200);
        group.addActor(starsPanel);
        StarsPanel panel = starsPanel;
        // The star count comes from the distance stat via StarRating; only stars up to that count
        // get an animated image here.
        int stars = StarRating.instance.starsForScore(app.state.GameStats.distance);
        for (int star = 1; star <= 3; star++) {
            boolean hidden = star <= 0;
            boolean earned = !hidden && star <= stars;
            boolean last = !hidden && star == stars;
            int index = star - 1;
            if (hidden) {
                panel.setStar(true, star);
            } else {
                // Staggers the landings: star 1 waits 0.2 s, star 2 waits 0.45 s and star 3 waits
                // 0.7 s.
                float delay = index * 0.25F + 0.2F;
                if (earned) {
                    // requestClose reads this flag to skip the animation.
                    panel.filled = true;
                }
                if (earned) {
                    RegionImage starImage = new RegionImage(panel.atlas, "star_full");
                    float[][] positions = panel.positions;
                    starImage.setPosition(positions[index][0], positions[index][1], 1);
                    starImage.setOrigin(1);
                    starImage.setScale(panel.scales[index] + 0.5F);
                    starImage.setRotation(panel.rotations[index]);
                    panel.starsGroup.addActor(starImage);
                    com.badlogic.gdx.graphics.g2d.TextureRegion particle = App.getRegionFromAtlas(panel.atlas, "star_particle");
                    // the star starts large and invisible, then shrinks into place
                    starImage.setScale(6.6F);
                    starImage.setColor(1.0F, 1.0F, 1.0F, 0.0F);
                    DelayAction wait = Actions.delay(delay);
                    AlphaAction fadeIn = Actions.fadeIn(0.3F);
                    float[] scales = panel.scales;
                    // Fades in and shrinks to the slot's normal scale together over 0.3 s.
                    ParallelAction land = Actions.parallel(fadeIn, Actions.scaleTo(scales[index], scales[index], 0.3F));
                    float[][] particlePositions = panel.positions;
                    float particleX = particlePositions[index][0];
                    float particleY = particlePositions[index][1];
                    // With int arguments MathUtils.random is inclusive, so each burst has 30 to 35
                    // particles.
                    int particleCount = MathUtils.random(30, 35);
                    ParticleLayer particles = panel.particles;
                    // After landing, the particle burst and StarLandedAction start together, then
                    // StarsShownCallback runs; last is true only for the highest earned star, e.g.
                    // star 2 when two were earned.
                    starImage.addAction(Actions.sequence(wait, land,
                            Actions.parallel(new ParticleBurstAction(particleX, particleY, particle, particleCount, particles),
                                    new StarLandedAction(panel, star)),
                            Actions.run(new StarsShownCallback(panel, last))));
                }
            }
        }
        Actor partition = new AtlasImage("popups_atlas", "partition");
        partition.setX(content.getWidth() / 2.0F - partition.getWidth() / 2.0F);
        // Vertical offsets here go through UiUtils.scaled, unlike the fixed offsets used for the
        // stars panel.
        partition.setY(content.getHeight() - UiUtils.scaled(305));
        group.addActor(partition);
        Actor scoreView = new VictoryScoreView();
        scoreView.setX(content.getWidth() / 2.0F - scoreView.getWidth() / 2.0F);
        scoreView.setY(content.getHeight() - UiUtils.scaled(393));
        group.addActor(scoreView);
        Actor statsView = new VictoryStatsView();
        statsView.setX(content.getWidth() / 2.0F - statsView.getWidth() / 2.0F);
        statsView.setY(content.getHeight() - UiUtils.scaled(380));
        group.addActor(statsView);
        Actor nextButton = createButton(App.getBundleString("wooden_popup_action_next"), 150.0F, this::requestClose);
        nextButton.setX(content.getWidth() / 2.0F - nextButton.getWidth() / 2.0F);
        group.addActor(nextButton);
        UiUtils.onClick(exitButton, this::requestClose);
        // Stars are computed again from the same distance, so they match the animated count.
        int earnedStars = StarRating.instance.starsForScore(app.state.GameStats.distance);
        GameSaveData progress = App.progress();
        int score = app.state.GameStats.distance;
        int level = progress.level;
        // The earned stars are stored on the progress before saveLevelResult, and the same count
        // goes to SaveManager for this level.
        progress.userFlag = earnedStars;
        progress.saveLevelResult(level);
        SaveManager.getInstance().addLevelProgress(level, earnedStars);
        // Only a logged-in player gets friends' results for this level printed and friends'
        // progress updated.
        if (SocialLogin.isLoggedIn()) {
            for (FriendLevelRecord record : FriendsProgressManager.getInstance().getFriendsProgressDataModel()
                    .getFriendsRecordsForLevel(level)) {
                FacebookUser friend = (FacebookUser) FriendsProgressManager.getInstance().getFriend(record.getFriendId());
                if (friend != null) {
                    System.out.println(friend.firstName + " achieve " + record.getScore() + " points!");
                }
            }
            FriendsProgressManager.getInstance().updateAfterLevelComplete();
        }
        progress.refresh();
        // After refreshing, the furthest level is selected.
        App.progress().selectLevel(App.progress().maxLevel());
        PlaySession session = PlaySession.getInstance();
        // A finished level ends a session marked in progress: the settings token is cleared and
        // flushed before the session is reset.
        if (session.inProgress) {
            AndroidPreferences preferences = (AndroidPreferences) App.getSettings();
            preferences.putBoolean("middle.play.token", false);
            preferences.flush();
            session.reset();
        }
        if (App.progress().level > Config.introLevelCount) {
            int maxLevel = App.progress().maxLevel();
            // Advancement tasks are queued only when the finished level is the furthest one, so
            // replaying an earlier level queues none of them.
            if (maxLevel == App.progress().level) {
                if (maxLevel >= 22) {
                    PlaySession.getInstance().unlock();
                }
                // Tasks come from pools that keep up to 100 free instances.
                QueueItem nextLevel = (QueueItem) Pools.get(NextLevelTask.class, 100).obtain();
                PopupQueue.queue.add(nextLevel);
                if (maxLevel >= StarChest.getInstance().getUnlockLevel()) {
                    QueueItem chestProgress = (QueueItem) Pools.get(ChestProgressTask.class, 100).obtain();
                    PopupQueue.queue.add(chestProgress);
                }
                // The world is the first one that contains the queue's cumulative level.
                int cumulativeLevel = PopupQueue.currentLevel;
                WorldInfo world = null;
                for (WorldInfo info : App.game.gameInfo.worlds) {
                    if (info.containsCumulativeLevel(cumulativeLevel)) {
                        world = info;
                        break;
                    }
                }
                // levels past the known worlds belong to the last one
                if (world == null) {
                    world = App.game.gameInfo.worlds.peek();
                }
                GameSaveData current = App.progress();
                // The cumulative data is refreshed if not ready before comparing; a world change
                // task is queued only when the found world is a different object from
                // currentWorld.
                if (!current.cumulativeReady) {
                    current.refresh();
                }
                if (world != current.currentWorld) {
                    QueueItem worldChange = (QueueItem) Pools.get(WorldChangeTask.class, 100).obtain();
                    PopupQueue.queue.add(worldChange);
                }
            }
            // At most one of these is queued: a star reward once pending stars exceed
            // rewardThreshold, otherwise a chest unlock once the current level passes the chest
            // unlock level.
            if (PopupQueue.pendingStars > Config.rewardThreshold) {
                StarRewardTask starReward = new StarRewardTask();
                PopupQueue.queue.add(starReward);
            } else if (PopupQueue.currentLevel > StarChest.getInstance().getUnlockLevel()) {
                ChestUnlockTask chestUnlock = new ChestUnlockTask();
                PopupQueue.queue.add(chestUnlock);
            }
            // From starCollectStartLevel the stars go to the chest; below starChestLevel they also
            // pile up in pendingStars, which the threshold check above sees only on a later
            // victory because it ran before this addition.
            if (maxLevel >= Config.starCollectStartLevel) {
                StarChest.getInstance().addStars(earnedStars);
                if (maxLevel >= Config.starChestLevel) {
                    QueueItem starCollect = (QueueItem) Pools.get(StarCollectTask.class, 100).obtain();
                    PopupQueue.queue.add(starCollect);
                } else {
                    PopupQueue.pendingStars += earnedStars;
                }
            }
            MilestoneOffers milestones = MilestoneOffers.getInstance();
            int currentLevel = App.progress().level;
            boolean milestoneReached = true;
            // a milestone offer every 50 levels, once per level
            if (currentLevel != milestones.lastLevel && currentLevel % 50L == 0L) {
                milestones.activate(App.progress().level);
            } else {
                milestoneReached = false;
            }
            if (milestoneReached) {
                MilestoneOffers offers;
                // The popup gets lastLevel when an offer is set and -1 when none is.
                PopupTask milestoneTask = new PopupTask(new MilestoneOfferPopup(
                        (offers = MilestoneOffers.getInstance()).offer == null ? -1 : offers.lastLevel));
                PopupQueue.queue.add(milestoneTask);
            }
        } else {
            // Intro levels queue nothing and go straight to the next queued popup.
            PopupQueue.showNext();
        }
        // Once the exit button is removed, the next button is the only close control shown.
        exitButton.remove();
    }

    @Override
    public boolean requestClose() {
        StarsPanel panel = starsPanel;
        // filled is set only when at least one star was earned, so with zero stars the popup
        // proceeds at once.
        boolean animating = panel.filled;
        if (animating) {
            // skip the star animation and show the final stars
            if (animating) {
                // Removes the animating star images, then sets each slot from whether its number
                // is within the earned count.
                panel.starsGroup.clear();
                for (int star = 1; star <= 3; star++) {
                    panel.setStar(star <= StarRating.instance.starsForScore(app.state.GameStats.distance), star);
                }
            }
            // The short delay lets the static stars show before proceeding.
            addAction(Actions.sequence(Actions.delay(0.1F), Actions.run(this::proceed)));
        } else {
            proceed();
        }
        // Both branches return false, and proceed closes the popup.
        return false;
    }
}
