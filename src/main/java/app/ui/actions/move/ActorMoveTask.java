package app.ui.actions.move;

import app.gem.effects.Gem;
import effects.render.EffectHelper;

/**
 * Queued by ActorPushAction.pushColumn; col and row are the pusher's cell and reach pushTo as type
 * and subtype.
 */
public final class ActorMoveTask implements Runnable {

    public final Gem target;
    public final int col;
    public final int row;

    public @Override final void run() {
        Gem gem = target;
        int type = col;
        int subtype = row;

        // A removed or paused gem is skipped entirely, including the removal mark.
        if (gem.isRemoved() || gem.isPaused()) {
            return;
        }

        if (!EffectHelper.isPlaceable(gem)) {
            gem.award(20);
        } else {
            gem.launch(0.0f, type, subtype, null);
        }

        // A colour bomb (kind 4) is never marked removed here.
        if (gem.kind != 4 && !EffectHelper.isSelectable(gem)) {
            gem.setFlagged(true);
        }
    }

    public ActorMoveTask(Gem gem, int type, int subtype) {
        target = gem;
        col = type;
        row = subtype;
    }
}
