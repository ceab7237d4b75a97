package app.game.core;

/**
 * Which ad types the ads set-up has switched off (AndroidLauncher.setInterstitialEnabled /
 * setRewardedEnabled); the launcher requests and shows no interstitial or banner while disabled.
 */
public class AdSettings {
    public boolean interstitialDisabled;
    public boolean rewardedDisabled;

    public boolean isDisabled() {
        return interstitialDisabled;
    }
}
