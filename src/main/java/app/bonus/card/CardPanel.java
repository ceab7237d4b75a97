/*
 * A 440 by 440 group that draws its children with the app's polygon batch. When its timer is moved
 * below 0.3 seconds, it bounces and tilts its content group.
 */
package app.bonus.card;

import app.game.core.App;
import app.ui.effects.BonusEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

public class CardPanel extends Group {
    public static CardPanel instance;
    public BonusEffect bonusEffect;
    public Group content;
    public float offsetY;
    public AnimationState animState;
    public float rotationTime;
    /**
     * Starts at the 0.3 cap, so the content stays still until the timer is set lower.
     */
    public float timer = 0.3f;
    public SkeletonActor pendingTransform;
    public SkeletonActor transform;
    public Skeleton skeleton;

    public CardPanel() {
        setSize(440.0f, 440.0f);
        this.content = new Group();
        this.transform = new SkeletonActor();
        this.pendingTransform = new SkeletonActor();
        this.bonusEffect = new BonusEffect();
    }

    @Override
    public void act(float delta) {
        // The wave is sin of pi times timer/0.3, reaching its peak halfway through. At timer 0.15
        // the wave is 1, so the content sits 20 units up at 10 degrees. Past the cap, everything
        // snaps back to rest. Adding delta after the clamp is what moves the next frame forward.
        super.act(delta);
        float timer = this.timer;
        if (timer < 0.3f) {
            // half sine wave: the content bounces up and tilts, then settles back
            double progress = timer / 0.3f;
            float wave = (float) Math.sin(progress * 3.141592653589793d);
            offsetY = 20.0f * wave;
            content.setY(offsetY);
            content.setRotation(wave * 10.0f);
        } else {
            this.timer = 0.3f;
            offsetY = 0.0f;
            content.setY(0.0f);
            content.setRotation(0.0f);
        }
        this.timer += delta;
    }

    @Override
    public void draw(Batch batch, float v) {
        // The outer batch is ended first so its queued sprites flush before the children draw,
        // keeping draw order. It is begun again at the end so siblings keep drawing. The transform
        // is applied before begin and reset before end.
        batch.end();
        PolygonSpriteBatch atlasRender = App.instance.atlasManager;
        atlasRender.setProjectionMatrix(batch.getProjectionMatrix());
        applyTransform(atlasRender, computeTransform());
        atlasRender.begin();
        drawChildren(atlasRender, v);
        resetTransform(atlasRender);
        atlasRender.end();
        batch.begin();
    }
}
