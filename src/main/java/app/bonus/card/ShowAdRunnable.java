/*
 * Click action for the double-reward button: shows an ad through AdController with a ClaimCallback
 * carrying the screen, the gift callback and the button, which then handles the ad's open and
 * close.
 */
package app.bonus.card;

import app.config.AdController;

import com.badlogic.gdx.scenes.scene2d.Group;

public final class ShowAdRunnable implements Runnable {

    public final DailyBonusScreen screen;
    public final Runnable callback;
    public final Group actor;

    @Override
    public final void run() {
        AdController.showAd(new ClaimCallback(this.screen, this.callback, this.actor));
    }

    public ShowAdRunnable(DailyBonusScreen screen, Runnable callback, Group actor) {
        super();
        this.screen = screen;
        this.callback = callback;
        this.actor = actor;
    }
}
