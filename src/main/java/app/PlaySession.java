package app;

import app.game.core.CrownRushManager;

/**
 * A crown-rush round in play ("middle.play.token"), under the names the victory popup and the
 * leave action use; the state is CrownRushManager's.
 */
public class PlaySession {
    public static final PlaySession instance = new PlaySession();

    /** True while the crown rush runs: its rounds are the sessions. */
    public boolean inProgress;

    public static PlaySession getInstance() {
        instance.inProgress = CrownRushManager.getInstance().enabled;
        return instance;
    }

    /** A round won: it earns a crown. */
    public void reset() {
        CrownRushManager.getInstance().addCrown();
    }

    /** A round left unfinished: the round ends and the crowns are lost (endMiddlePlay). */
    public void restart() {
        CrownRushManager.getInstance().endMiddlePlay();
    }

    /** From level 22 on the crown rush is switched on (activate). */
    public void unlock() {
        CrownRushManager.getInstance().activate();
    }
}
