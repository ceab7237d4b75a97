/*
 * Drives a kind-20 gem's pulse. While armed, each run from the screen's pending tasks counts a
 * tick. At two ticks, or at one when the board has no moves, schedule scales the gem to 1.2,
 * starts its ObjectOneEffect, waits for the ember animation to finish, then scales the gem back.
 */
package app.gem.effects.component;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.effects.GameBoard;
import app.game.level.GameScreen;
import app.gem.effects.Gem;
import com.badlogic.gdx.scenes.scene2d.Action;
import effects.render.EffectHelper;
import gem.effects.ObjectOneEffect;

public class ActorData extends ActorComponent implements Runnable {

    public int ticks = 0;
    public boolean armed;

    public Action tween;

    @Override
    public void update(float delta) {
        // Checked every frame. At one tick the pulse starts early only if the board has no moves;
        // past one it always starts. Schedule sets ticks back to 0.
        if((ticks == 1 && GameBoard.getInstance().hasNoMoves()) || ticks > 1) {
            schedule();
        }
    }

    @Override
    public void release() {
        tween = null;
        GameScreen.instance.pendingTasks.remove(this);
        ticks = 0;
        super.release();
    }

    @Override
    public void attach(Gem owner) {
        super.attach(owner);
        tween = null;
        ticks = 0;
        GameScreen.instance.pendingTasks.add(this);
    }

    public final void schedule() {
        armed = false;
        ticks = 0;
        owner.setScale(1);
        tween = Actions.sequence(
                Actions.scaleTo(1.2f, 1.2f, 0.1f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        ((ObjectOneEffect)owner.effect).start(false);
                    }
                }),
                Actions.delay(EffectHelper.emberFrames.getAnimationDuration(), Actions.scaleTo(1, 1, 0.1f)),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        tween = null;
                    }
                }));
        owner.addAction(tween);
    }

    @Override
    public void run() {
        if(owner != null) {
            if (armed) {
                // Ticks count only while armed. For example, two armed runs take ticks from 0 to
                // 2, which schedules the pulse at once.
                ticks++;
                if (ticks > 1) {
                    schedule();
                }
            }
        }
    }
}
