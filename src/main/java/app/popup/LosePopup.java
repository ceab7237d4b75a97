/*
 * Builds a lose popup whose construction ends crown-rush mid-play, resets scheduled game tasks and
 * updates the player's latest unique level, then lays out a message, broken heart, booster row and
 * replay button. Show scales the content in from 0.7 with an overshoot and then runs ShowAdTask.
 * Close fades or hands over the dimmer, runs three tasks in order and removes the popup.
 * requestClose starts a loading job instead of closing.
 */
package app.popup;

import app.board2.GameHelper;
import app.config.TimeSources;
import app.game.core.CrownRushManager;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.game.hud.TintedImage;
import app.game.level.GameScreen;
import app.game.rewards.GameTaskScheduler;
import app.popup.reward.Popup;
import app.popup.reward.PopupManager;
import app.popup.reward.action.BoosterRow;
import app.ui.scale.MinSizeActor;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class LosePopup extends TitledPopup {
  public BoosterRow content2;

  /**
   * The title formats "lose_popup_title" with the profile's current level; the exit button gets
   * StartLoadingTask as its listener after the content exists.
   */
  public LosePopup() {
    super(4);
    this.title = GameApp.formatLocalized("lose_popup_title",
        GameApp.instance.getPlayerProfile().currentLevel
    );
    buildContent(content);
    GameHelper.setupListenersSimple(exitButton, new StartLoadingTask(this));
  }

  @Override
  public void onShown() {
    TimeSources.onPopupShown();
  }

  @Override
  public void reset() {
    // content2 is always set here, since the constructor builds the content before reset can be
    // called.
    content2.reset();
  }

  @Override
  public void buildContent(Group content) {
    layoutContent(this.content);
    Actor labelLocalizedMessage = GameApp
        .createLocalizedBox("lose_popup_desc", GameConfig.colorPrimary);
    labelLocalizedMessage.setX(content.getWidth() / 2f - labelLocalizedMessage.getWidth() / 2f);
    labelLocalizedMessage.setY(content.getHeight() - 150);
    content.addActor(labelLocalizedMessage);

    RegionImage heartImageButton = new RegionImage("popups_atlas", "broken_heart");
    heartImageButton.setX(content.getWidth() / 2f - heartImageButton.getWidth() / 2f);
    heartImageButton.setY(content.getHeight() - heartImageButton.getHeight() - 160);
    content.addActor(heartImageButton);

    TintedImage docketHeader = new TintedImage(
        GameApp.getRegionFromAtlas("popups_atlas", "partition"));

    docketHeader.setX(
        this.content.getWidth() / 2f - docketHeader.getWidth() / 2f
    );
    docketHeader.setY(this.content.getHeight() - GameHelper.normalizeScale(340));
    content.addActor(docketHeader);

    Actor privacyHeader = GameApp.createLocalizedBox("boost_select_title", GameConfig.colorPrimary);
    privacyHeader.setX(content.getWidth() / 2f - privacyHeader.getWidth() / 2f);
    privacyHeader.setY(content.getHeight() - 365);
    content.addActor(privacyHeader);

    content2 = new BoosterRow();
    // The row's y goes through GameHelper.normalizeValue before the fixed 490 is subtracted, while
    // x is a fixed 59.
    content2.setPosition(
        59,
        GameHelper.normalizeValue(content.getHeight()) - 490
    );

    content.addActor(content2);
    // These three calls change game state, so merely constructing this popup ends mid-play, resets
    // the task scheduler and updates the latest unique level.
    CrownRushManager.getInstance().endMiddlePlay();
    GameTaskScheduler.reset();
    GameApp.getCurrentPlayer().updateLatestUniqueLevel();
    NinePatch region = GameApp.getAtlasByName("popups_atlas").createPatch("action_button");
    Actor feed = new RegionImage("popups_atlas", "replay_sign");
    // The button background is the "action_button" nine-patch, 200 units wider than the replay
    // sign and as tall as it; the sign is centered on it, nudged 2 right and 3 down.
    MinSizeActor swellAmount = new MinSizeActor(region, feed.getWidth() + 200, feed.getHeight());
    feed.setPosition(swellAmount.getWidth() / 2f + 2, swellAmount.getHeight() / 2f - 3, 1);

    // Grouping both under one actor sized to the background lets the single listener on the group
    // catch clicks on either and centers them as a unit.
    Group wrapCamera = new Group();
    wrapCamera.addActor(swellAmount);
    wrapCamera.addActor(feed);

    wrapCamera.setSize(swellAmount.getWidth(), swellAmount.getHeight());

    wrapCamera.setY(GameHelper.normalizeScale(-5f));
    wrapCamera.setX(content.getWidth() / 2f, 1);
    content.addActor(wrapCamera);
    GameHelper.setupListenersSimple(wrapCamera, new LevelRestartAction(this));
  }

  @Override
  public boolean close() {
    setTouchable(Touchable.disabled);
    busy = true;
    focused = false;
    // With at most one popup open, content and dimmer go transparent at once; otherwise the dimmer
    // of the popup returned by peekLast fades in 0.1 s to the moveOffset of the popup at index 1,
    // and this one loses focus.
    if (PopupManager.getInstance().getPopupCount() <= 1) {
      content.setColor(1, 1, 1, 0);
      dimmer.setColor(1, 1, 1, 0);
    } else {
      Popup newTop = PopupManager.getInstance().peekLast();
      Popup newTop2 = PopupManager.getInstance().get(1);
      newTop.dimmer.addAction(Actions.alpha(newTop2.moveOffset, 0.1f));
      unfocus();
    }

    // Inside one sequence the three tasks run in the listed order, and the popup leaves the stage
    // only after all of them.
    addAction(Actions.sequence(
        Actions.run(new ResetFlagTask(this)),
        Actions.run(new ConditionalSyncTask(this)),
        Actions.run(new EnableScreenFlagTask(this)),
        Actions.removeActor()
    ));
    return true;

  }

  @Override
  public boolean requestClose() {
    // Updates the latest unique level and starts a loading job, then returns false; no close
    // happens in this method.
    GameApp.getCurrentPlayer().updateLatestUniqueLevel();
    LoadingProgressScreen.startJob(5);
    return false;
  }

  @Override
  public void show() {
    // Touch and focus are restored here because close disables them.
    setTouchable(Touchable.enabled);
    focused = true;
    TimeSources.resetTimer();
    dimmer.getColor().a = 0;
    content.setScale(0.7f);
    setVisible(true);
    GameScreen scrn = GameScreen.instance;
    // pendingCount is only refreshed from prepareTurn when a game screen exists; otherwise it
    // keeps its previous value.
    if (scrn != null) {
      pendingCount = scrn.prepareTurn();
    }

    // When this is the only popup its own dimmer fades in; otherwise the dimmer of the popup
    // returned by peekLast fades to this popup's moveOffset.
    if (PopupManager.getInstance().getPopupCount() == 1) {
      dimmer.addAction(Actions.alpha(moveOffset, 0.1f));
    } else {
      PopupManager.getInstance().peekLast().dimmer.addAction(Actions.alpha(moveOffset, 0.1f));
    }
    // ShowAdTask runs only after the 0.25 s scale-up finishes; SwingOut(2.5) overshoots past full
    // size before settling.
    content.addAction(Actions.sequence(
        Actions.scaleTo(1, 1, 0.25f, new Interpolation.SwingOut(2.5f)),
        Actions.run(new ShowAdTask(this)),
        Actions.run(this::getClass)
    ));
  }
}
