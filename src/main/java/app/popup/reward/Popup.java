/*
 * Base for modal popups: a full-screen black dimmer under a content group that scales and fades in
 * and out. PopupManager keeps the stack, with the newest popup first. When popups are stacked, the
 * bottom popup's dimmer is the one that fades. show() takes a pending count from the game screen.
 * close() gives it back through PopupOpenAction after a 0.5 s delay, then removes the actor.
 */
package app.popup.reward;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import d.e.a.a.actor.SimpleActor;
import app.config.TimeSources;
import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.level.GameScreen;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public abstract class Popup extends SimpleActor {

    /**
     * Target alpha for the dimmer while this popup is on top.
     */
    public float moveOffset;
    /**
     * Blocks a second close until PopupUnlockAction clears it 0.5 s into the close sequence.
     */
    public boolean busy;
    public boolean finished;
    public Image dimmer;
    public boolean focused;
    public Group content;
    /**
     * Value from GameScreen.prepareTurn in show(); it is handed to useMove after closing only if
     * it is nonzero.
     */
    public int pendingCount;

    public Popup() {
        this(true);
    }

    public Popup(boolean hasContent) {
        moveOffset = 0.7F;
        setTransform(false);
        setVisible(false);
        TextureAtlas commonAtlas = GameApp.instance.assetStore.getAtlas("common");
        this.dimmer = new Image(commonAtlas == null ? null : commonAtlas.findRegion("white-quad"));
        // The black quad is three times the screen size and shifted back by one screen size. It
        // stays transparent until show() fades it in.
        this.dimmer.setSize(GameConfig.screenHeight * 3.0F, GameConfig.screenWidth * 3.0F);
        this.dimmer.setPosition(-GameConfig.screenHeight, -GameConfig.screenWidth);
        this.dimmer.setColor(0.0F, 0.0F, 0.0F, 1.0F);
        addActor(this.dimmer);
        this.content = new Group();
        addActor(this.content);
        if (hasContent) {
            // With hasContent false, buildContent is skipped and content stays empty.
            buildContent(this.content);
        }
    }

    public abstract void buildContent(Group group);

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Saves the blend destination factor, which the drawn effects may switch to additive.
        int savedState = batch.getBlendDstFunc();
        super.draw(batch, parentAlpha);
        CachedLabel.drawCached(batch, parentAlpha, "PopupAbs");
        // Restores the saved destination factor while keeping whatever source factor is now set.
        batch.setBlendFunction(batch.getBlendSrcFunc(), savedState);
    }

    public void markFinished() {
        finished = true;
    }

    public boolean close() {
        // Returns false if a close is already running or the popup is not attached, and does
        // nothing in that case.
        if (!busy && hasParent()) {
            setTouchable(Touchable.disabled);
            busy = true;
            focused = false;
            // A lone popup animates its own content and dimmer out. In a stack, the bottom popup's
            // shared dimmer moves to the alpha of index 1, the popup that becomes top.
            if (PopupManager.getInstance().getPopupCount() <= 1) {

                content.addAction(Actions.parallel(Actions.scaleTo(0.7F, 0.7F, 0.4F, Interpolation.pow4In), Actions.fadeOut(0.4F)));
                dimmer.addAction(Actions.alpha(0.0F, 0.3F));
            } else {
                Popup last = PopupManager.getInstance().peekLast();
                Popup second;
                last.dimmer.addAction(Actions.alpha((second = PopupManager.getInstance().get(1)).moveOffset, 0.3F));
                unfocus();
            }
            onCloseStart();
            // The 0.5 s delay outlasts the 0.4 s exit animation. Unlocking, returning the count
            // and marking finished all run before the actor is removed.
            addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new PopupUnlockAction(this)), Actions.run(new PopupOpenAction(this)), Actions.run(this::markFinished), Actions.removeActor()));
            return true;
        } else {
            return false;
        }
    }

    public boolean requestClose() {
        return this.close();
    }

    public void focus() {
        focused = true;
        content.setScale(0.6F);
        content.addAction(Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.35F, Interpolation.pow4Out), Actions.fadeIn(0.15F)));
    }

    public void unfocus() {
        focused = false;
        content.addAction(Actions.fadeOut(0.05F));
    }

    public void show() {
        setTouchable(Touchable.enabled);
        focused = true;
        TimeSources.onPopupShown();
        dimmer.getColor().a = 0.0F;
        content.setScale(0.6F);
        setVisible(true);
        if (GameScreen.instance != null) {
            pendingCount = GameScreen.instance.prepareTurn();
        }
        Popup last;
        // show() runs after the manager has added this popup, so a count of 1 means it is alone
        // and uses its own dimmer.
        if (PopupManager.getInstance().getPopupCount() == 1) {
            dimmer.addAction(Actions.alpha(moveOffset, 0.3F));
        } else {
            last = PopupManager.getInstance().peekLast();
            last.dimmer.addAction(Actions.alpha(moveOffset, 0.3F));
        }
        content.addAction(Actions.sequence(Actions.run(this::onShowStart), Actions.scaleTo(1.0F, 1.0F, 0.35F, Interpolation.pow4Out), Actions.run(this::onShown), Actions.run(this::getClass)));
    }

    public void onShowStart() {
    }

    public void onShown() {
    }

    public void onCloseStart() {
    }
}
