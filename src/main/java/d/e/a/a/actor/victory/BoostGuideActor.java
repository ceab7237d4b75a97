/*
 * Tappable boost guide icon that starts hidden and transparent. On a tap it fades out, flies to
 * originX/originY and back to zero, then removes itself and reports index to callback through
 * ResetAndHideTask. busy blocks further taps during the flight and is cleared by clearActions and
 * remove.
 */
package d.e.a.a.actor.victory;

import d.e.a.a.actor.SimpleActor;
import app.tutorial2.GoalPanel;
import app.effects3.PooledParallelAction;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class BoostGuideActor extends SimpleActor {

    /**
     * True while the tap sequence runs; the click handler returns early when it is set.
     */
    public boolean busy;
    public RewardPresenter.RewardCallback callback;
    public int index;
    public float originX;
    public float originY;
    public SimpleActor icon;

    /**
     * Sized to the GoalPanel icon, with the origin centred so scaling pivots there.
     */
    public BoostGuideActor() {

        icon = new GoalPanel();
        setSize(icon.getWidth(), icon.getHeight());
        setOrigin(Align.center);
        setColor(1f, 1f, 1f, 0f);
        setVisible(false);
        addActor(icon);

        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (BoostGuideActor.this.busy) {
                    return;
                }
                // clearActions comes before busy is set because this class's clearActions resets
                // busy to false; swapping the two lines would leave taps unblocked.
                BoostGuideActor.this.clearActions();
                BoostGuideActor.this.busy = true;
                // Lasts about 0.7 seconds: a 0.1 wait and 0.1 fade, 0.2 flight to originX/originY,
                // 0.2 back to (0, 0), then a 0.1 pause.
                BoostGuideActor.this.addAction(
                        Actions.sequence(
                                Actions.sequence(
                                        Actions.delay(0.1f, Actions.fadeOut(0.1f)),
                                        Actions.moveTo(BoostGuideActor.this.originX, BoostGuideActor.this.originY, 0.2f, Interpolation.pow3In),
                                        Actions.moveTo(0f, 0f, 0.2f, Interpolation.pow3In),
                                        Actions.delay(0.1f)
                                ),
                                Actions.run(
                                        new ResetAndHideTask(BoostGuideActor.this)
                                )
                        )
                );
            }
        });
    }

    @Override
    public void clearActions() {
        busy = false;
        super.clearActions();
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor actor = null;
        if (touchable && !isTouchable()) {
            return null;
        }
        if (!isVisible()) {
            return null;
        }
        if (x >= 0f && x < getWidth() && y >= 0f && y < getHeight()) {
            actor = this;
        }
        return actor;
    }

    @Override
    public boolean remove() {
        busy = false;
        return super.remove();
    }

    /**
     * Each act call advances by 0.016 seconds, so a 0.16-second action ends after ten calls at any
     * frame rate.
     */
    public static class FixedStepAnimation extends PooledParallelAction {
        // Always advances by a fixed step instead of the frame delta
        @Override
        public boolean act(float delta) {
            return super.act(0.016f);
        }
    }
}
