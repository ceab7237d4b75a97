/*
 * Handles leaving a level: restarts the play session, records the exit, may send the interstitial
 * event, then shows the next queued popup and starts loading job 5.
 */
package app.popup;

import app.game.core.App;
import app.LevelExitCounter;
import app.PlaySession;
import app.queue.PopupQueue;
import com.zentafen.three.game.screens.load.LoadingProgressScreen;

public final class LeaveLevelAction implements Runnable {
    public static final LeaveLevelAction INSTANCE = new LeaveLevelAction();

    @Override
    public final void run() {
        PlaySession.getInstance().restart();
        App.progress().onLevelExit();
        LevelExitCounter.count++;
        // The counter is bumped before this check, so with skipFirstInterstitial set the first
        // exit sees 1 and sends nothing, and every exit after that sends the event.
        if (!App.game.skipFirstInterstitial || LevelExitCounter.count >= 2) {
            App.sendEvent("show.interstitial");
        }
        PopupQueue.showNext();
        LoadingProgressScreen.startJob(5);
    }
}
