package app.bonus.card;

import app.App;
import app.bonus.widgets.images.AtlasImageWidget;
import common.game.base.Game;

/**
 * A card actor that shows one BonusItem. It is rebuilt by setItem and returned to its start state
 * by reset.
 */
public class BonusCard extends d.b.a.u.a.e_2 implements d.b.a.v.x.a {
    public d.c.a.b animState;
    public boolean busy;
    public AtlasImageWidget cardImage;
    public d.c.a.x.a cardTransform = new d.c.a.x.a();
    public BonusItem bonusData;
    public d.c.a.m skeleton;

    public void playEntrance() {
        this.cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        Game.application.l(new CardResetTask(this));
        Game.application.l(new CardGlowRotationTask(this));
        // The sparkle effect is added 0.7 s after the entrance tasks are posted.
        addAction(Game.delay(0.7f, Game.run(new CardAddEffectTask(this))));
    }

    /**
     * Pays when b forces it or when the item is not active. pos is passed on, and the callbacks
     * multiply it into the amount.
     */
    public void applyReward(boolean b, int pos) {
        if (b || !this.bonusData.active) {
            this.bonusData.listener.onReward(pos);
        }
    }

    public void setItem(BonusItem item) {
        // Drops all children, so both actors are added again below.
        clear();
        this.bonusData = item;
        // The image is created once and its drawable is swapped to cardBack when the card is
        // reused.
        if (this.cardImage == null) {
            this.cardImage = new AtlasImageWidget("bonuses_atlas", "cardBack");
            setSize(this.cardImage.getWidth(), this.cardImage.getHeight());
            // Set after setSize so the origin is worked out from the image's size.
            setOrigin(1);
            this.cardTransform.setPosition(getWidth() / 2.0f, getHeight() / 2.0f);
        } else {
            this.cardImage.image.s(App.createDrawable("bonuses_atlas", "cardBack"));
        }
        this.skeleton = item.animationState;
        this.animState = item.animState;
        this.animState.l(0.0f);
        this.cardTransform.a = App.instance.camera;
        this.cardTransform.b = this.skeleton;
        this.cardTransform.c = this.animState;
        this.cardImage.clearActions();
        this.cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        setScale(1.0f);
        // cardTransform is added before cardImage, so the image is drawn over it.
        addActor(this.cardTransform);
        addActor(this.cardImage);
    }

    @Override
    public void reset() {
        // Leaves the card as setItem does, with full alpha and scale 1, then detaches it.
        clear();
        this.cardImage.clearActions();
        this.cardImage.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        setScale(1.0f);
        remove();
    }
}
