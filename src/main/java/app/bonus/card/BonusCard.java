/*
 * A pooled scene2d card that shows a flat card-back image over a Spine skeleton actor borrowed
 * from a BonusItem. setItem binds the card to an item and must run before playEntrance,
 * applyReward or reset, because all three use the item or the image it creates. Animation steps
 * are posted as runnables or actions, so they run on later frames rather than inside the calling
 * method.
 */
package app.bonus.card;

import app.game.core.App;
import app.bonus.widgets.images.AtlasImageWidget;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.utils.SkeletonActor;

public class BonusCard extends Group implements Pool.Poolable {
    public AnimationState animState;
    public boolean busy;
    public AtlasImageWidget cardImage;
    public SkeletonActor cardTransform = new SkeletonActor();
    public BonusItem bonusData;
    public Skeleton skeleton;

    /**
     * Posted runnables run in posting order, so track 0 is emptied before the glow rotation
     * starts. The sparkle burst is added 0.7 seconds later through this group's own actions.
     */
    public void playEntrance() {
        this.cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.app.postRunnable(new CardResetTask(this));
        Gdx.app.postRunnable(new CardGlowRotationTask(this));
        addAction(Actions.delay(0.7f, Actions.run(new CardAddEffectTask(this))));
    }

    /**
     * Pays out when forced by b or when the item is not enabled. pos is passed on as the reward
     * amount; the coin callbacks multiply it, so 2 on a +20 item gives 40 coins.
     */
    public void applyReward(boolean b, int pos) {
        if (b || !this.bonusData.enabled) {
            this.bonusData.listener.onReward(pos);
        }
    }

    /**
     * clear() drops old children and actions. The image is created only on the first bind, which
     * also sizes the group to it, centres its origin and centres the skeleton actor. Later binds
     * only swap the drawable. The skeleton and state are the item's own objects, so they are
     * shared, not copied. Adding the image after the actor draws it on top.
     */
    public void setItem(BonusItem item) {
        clear();
        this.bonusData = item;
        if (this.cardImage == null) {
            this.cardImage = new AtlasImageWidget("bonuses_atlas", "cardBack");
            setSize(this.cardImage.getWidth(), this.cardImage.getHeight());
            setOrigin(1);
            this.cardTransform.setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
        } else {
            this.cardImage.image.setDrawable(App.createDrawable("bonuses_atlas", "cardBack"));
        }
        this.skeleton = item.animationState;
        this.animState = item.animState;
        this.animState.setEmptyAnimations(0.0f);
        this.cardTransform.setRenderer(App.instance.camera);
        this.cardTransform.setSkeleton(this.skeleton);
        this.cardTransform.setAnimationState(this.animState);
        this.cardImage.clearActions();
        this.cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        setScale(1.0f);
        addActor(this.cardTransform);
        addActor(this.cardImage);
    }

    @Override
    public void reset() {
        // Called when the card returns to its pool. It dereferences cardImage, so setItem must
        // have run at least once. remove() detaches the card from its parent.
        clear();
        this.cardImage.clearActions();
        this.cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        setScale(1.0f);
        remove();
    }
}
