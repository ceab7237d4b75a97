/*
 * Closes the daily bonus screen once the gift is taken. It drops the ad reward listener and any
 * pending overlay fades, fades out the finger hint, records the claim, updates the HUD count and
 * shows the main window. It then returns the cards to their pool, saves the time until midnight as
 * the next reward tick and, when a login provider is enabled, queues a daily-gift reminder. The
 * screen removes itself last.
 */
package app.bonus.card;

import app.config.AdController;
import app.config.SignatureTimer;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.game.core.App;
import app.game.level.MainScreen;
import app.game.core.FutureRewardSaver;
import app.game.rewards.GameTaskScheduler;
import app.game.rewards.OverlayFadeStep;
import app.notification.NotificationConstants;
import app.notification.NotificationScheduleRequest;
import app.notification.StatusCodeExtractor;
import app.social.LoginState;
import app.ui.util.retry.RetryTask;
import app.ui.util.retry.RetryingRequest;
import com.velnedex.notifications.Notification;
import com.velnedex.profile.Profile;

import java.util.concurrent.TimeUnit;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.utils.Pools;

public final class DailyGiftTask implements Runnable {
    public final DailyBonusScreen screen;

    public DailyGiftTask(DailyBonusScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        DailyBonusScreen screen = this.screen;
        AdController.rewardListener = null;
        GameTaskScheduler.removeTaskOfType(OverlayFadeStep.class);

        screen.fingerImage.addAction(
                Actions.sequence(
                        Actions.fadeOut(0.1f),
                        Actions.removeActor()));

        App.getCurrentPlayer().claimDailyGift(screen.playerId);

        MainScreen.instance.hud.setCount(screen.cardCount);

        MainScreen.instance.showMainWindow();

        // Each card goes back to its pool, so later obtains may hand the screen's cards out again.
        for (BonusCard bonusCard : screen.cards) {
            Pools.free(bonusCard);
        }

        SignatureTimer midnight = SignatureTimer.createUntilMidnight();
        // With no timer nothing is saved and the time left counts as 0, so the reminder comes
        // after 75600000 ms (21 hours).
        if (midnight != null) {
            FutureRewardSaver.getInstance().nextRewardTick = midnight;
            // The tick string is stored under FUTURE_REWARD_TICK and flushed at once; the cast
            // needs the Android backend's preferences.
            Preferences settings = App.getSettings();
            String tick = FutureRewardSaver.getInstance().nextRewardTick.toString();
            AndroidPreferences prefs = (AndroidPreferences) settings;
            prefs.putString("FUTURE_REWARD_TICK", tick);
            prefs.flush();
        }

        long timeUntilNextDailyGift = midnight == null ? 0L : midnight.remainingMillis(App.instance.tickGcTimer(1000L));
        // Remind in a day, or 21 hours after the next tick when that tick is less than 3 hours away
        long triggerTime = 86400000L;
        // For example, 1 hour left (3600000) gives 82800000, which is above 75600000, so the
        // reminder comes after 79200000 ms (22 hours); 5 hours left keeps 86400000.
        if (86400000L - timeUntilNextDailyGift > 75600000L) {
            triggerTime = timeUntilNextDailyGift + 75600000L;
        }

        Notification notification = new Notification();
        notification.title = App.getResources().textBundle.get("notification_daily_gift_title");
        notification.body = App.getResources().textBundle.get("notification_daily_gift_text");
        notification.id = NotificationConstants.DAILY_GIFT;
        notification.imageUrl = "https://images.example/public/pic/rush_icon.png";

        if (LoginState.isProviderEnabled()) {
            Profile profile = LoginState.getProfile();

            RetryingRequest scheduleDailyGift = new RetryingRequest(
                    new NotificationScheduleRequest(notification, profile, triggerTime),
                    StatusCodeExtractor.instance
            );

            RetryingRequest.scheduler.schedule(new RetryTask(scheduleDailyGift), 0L, TimeUnit.MILLISECONDS);
        }

        screen.remove();
    }
}
