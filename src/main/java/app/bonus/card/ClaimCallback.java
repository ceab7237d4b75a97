/*
 * Ad listener for the double-reward button: on open it calls applyReward(true, 2) on the selected
 * card and runs the gift callback; on close it hides the button and registers a ShowActorCallback
 * that shows it again on the next reward notification.
 */
package app.bonus.card;

import app.config.AdController;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ClaimCallback implements AdController.AdListener {

    public final DailyBonusScreen screen;
    public final Runnable callback;
    public final Group actor;


    public ClaimCallback(DailyBonusScreen screen, Runnable callback, Group actor) {
        super();
        this.screen = screen;
        this.callback = callback;
        this.actor = actor;
    }

    @Override
    public void onOpened() {
        this.screen.selectedCard.applyReward(true, 2);
        this.callback.run();
    }

    @Override
    public void onClosed() {
        this.actor.setVisible(false);
        Group hiddenActor = this.actor;
        AdController.rewardListener = new ShowActorCallback(hiddenActor);
    }
}
