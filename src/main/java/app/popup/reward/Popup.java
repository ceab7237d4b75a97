package app.popup.reward;

import d.b.a.q.q.b;
import d.b.a.q.q.q;
import d.b.a.q.q.t;
import d.b.a.s.f_2;
import d.b.a.u.a.e_2;
import d.b.a.u.a.j;
import d.b.a.u.a.l.d_2;
import d.e.a.a.actor.SimpleActor;
import app.config.TimeSources;
import app.effects3.CachedLabel;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.level.GameScreen;

/**
 * Base for modal popups: a dimmer quad behind a content group. PopupManager shows them and keeps
 * the stack.
 */
public abstract class Popup extends SimpleActor {

    public float moveOffset;
    public boolean busy;
    public boolean finished;
    public d_2 dimmer;
    public boolean focused;
    public e_2 content;
    public int pendingCount;

    public Popup() {
        this(true);
    }

    public Popup(boolean hasContent) {
        // The dimmer action gets moveOffset when this popup shows, and also when a popup above it
        // closes.
        moveOffset = 0.7F;
        setTransform(false);
        setVisible(false);
        t commonAtlas = GameApp.instance.assetStore.p("common");
        this.dimmer = new d_2(commonAtlas == null ? null : commonAtlas.i("white-quad"));
        // Three times screenHeight by three times screenWidth, shifted back by one of each, so the
        // quad reaches one screen past the origin.
        this.dimmer.setSize(GameConfig.screenHeight * 3.0F, GameConfig.screenWidth * 3.0F);
        this.dimmer.setPosition(-GameConfig.screenHeight, -GameConfig.screenWidth);
        this.dimmer.setColor(0.0F, 0.0F, 0.0F, 1.0F);
        addActor(this.dimmer);
        this.content = new e_2();
        addActor(this.content);
        // buildContent runs inside this constructor, before any subclass field initialisers. Pass
        // false to skip it.
        if (hasContent) {
            buildContent(this.content);
        }
    }

    public abstract void buildContent(e_2 group);

    @Override
    public void draw(b batch, float parentAlpha) {
        q spriteBatch;
        int savedState = (spriteBatch = (q)batch).x();
        super.draw(batch, parentAlpha);
        CachedLabel.drawCached(batch, parentAlpha, "PopupAbs");
        spriteBatch.p(savedState);
    }

    public void markFinished() {
        finished = true;
    }

    public boolean close() {
        // busy blocks a second close until PopupUnlockAction clears it. A popup with no parent is
        // never closed.
        if (!busy && hasParent()) {
            setTouchable(j.disabled);
            busy = true;
            focused = false;
            // Only the last remaining popup animates its own content and dimmer out. Otherwise the
            // last list entry's dimmer takes moveOffset from entry 1, and this popup just
            // unfocuses.
            if (PopupManager.getInstance().getPopupCount() <= 1) {

                content.addAction(c.g.b.b.X0(c.g.b.b.k1(0.7F, 0.7F, 0.4F, f_2.q), c.g.b.b.i0(0.4F)));
                dimmer.addAction(c.g.b.b.i(0.0F, 0.3F));
            } else {
                Popup last = PopupManager.getInstance().peekLast();
                Popup second;
                last.dimmer.addAction(c.g.b.b.i((second = PopupManager.getInstance().get(1)).moveOffset, 0.3F));
                unfocus();
            }
            onCloseStart();
            // Unlock, move hand-back and markFinished are passed in this order after the 0.5 step.
            addAction(c.g.b.b.o1(c.g.b.b.d0(0.5F), c.g.b.b.i1(new PopupUnlockAction(this)), c.g.b.b.i1(new PopupOpenAction(this)), c.g.b.b.i1(this::markFinished), c.g.b.b.f1()));
            // Callers such as PopupManager rely on true meaning a close actually started.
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
        // Content restarts from 0.6 scale each time it regains focus.
        content.setScale(0.6F);
        content.addAction(c.g.b.b.X0(c.g.b.b.k1(1.0F, 1.0F, 0.35F, f_2.r), c.g.b.b.h0(0.15F)));
    }

    public void unfocus() {
        focused = false;
        content.addAction(c.g.b.b.i0(0.05F));
    }

    public void show() {
        setTouchable(j.enabled);
        focused = true;
        TimeSources.onPopupShown();
        dimmer.getColor().d_4 = 0.0F;
        content.setScale(0.6F);
        setVisible(true);
        if (GameScreen.instance != null) {
            // PopupOpenAction hands this count back when the popup closes.
            pendingCount = GameScreen.instance.prepareTurn();
        }
        Popup last;
        // pushPopup adds the popup before calling show(), so a count of 1 means it is alone.
        if (PopupManager.getInstance().getPopupCount() == 1) {
            dimmer.addAction(c.g.b.b.i(moveOffset, 0.3F));
        } else {
            last = PopupManager.getInstance().peekLast();
            last.dimmer.addAction(c.g.b.b.i(moveOffset, 0.3F));
        }
        content.addAction(c.g.b.b.n1(c.g.b.b.i1(this::onShowStart), c.g.b.b.k1(1.0F, 1.0F, 0.35F, f_2.r), c.g.b.b.i1(this::onShown), c.g.b.b.i1(this::getClass)));
    }

    /**
     * Subclass hooks; empty by default.
     */
    public void onShowStart() {
    }

    public void onShown() {
    }

    public void onCloseStart() {
    }
}
