/*
 * Shared runnable that plays sound effect 93; ClaimAnimationRunnable schedules it 0.4 s after a
 * card is picked.
 */
package app.bonus.card;

import app.game.state.SoundEffects;

public final class ShowPromptRunnable implements Runnable {

    public static final ShowPromptRunnable INSTANCE = new ShowPromptRunnable();

    @Override
    public final void run() {
        SoundEffects.playSound(93);
    }
}
