package app.notification;

import app.game.core.GameConfig;

public class NotificationConstants {
    public static final String NOTIFICATION_ID_KEY;
    public static final String DAILY_GIFT;

    static {
        // reading the field initializes GameConfig before the keys are set
        String savePath = GameConfig.savePath;
        NOTIFICATION_ID_KEY = "velnedex.jewel.rush/notificationId";
        // The daily bonus key extends the notification id key, so both share one prefix.
        DAILY_GIFT = "velnedex.jewel.rush/notificationId" + "/dailyBonus";
    }
}
