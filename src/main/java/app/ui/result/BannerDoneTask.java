package app.ui.result;

import d.e.a.a.actor.victory.OutOfMovesGuide;
import d.e.a.a.actor.victory.RemoveAndNotifyTask;
import d.e.a.a.actor.victory.RewardPresenter;

/**
 * Ends the out-of-moves banner run: removes the banner and hands the reserved turn id on.
 */
public class BannerDoneTask extends RemoveAndNotifyTask {
    public BannerDoneTask(OutOfMovesGuide banner, RewardPresenter.RewardCallback callback, int id) {
        super(banner, callback, id);
    }
}
