package com.zentafen.three.game.tutorial;

import app.tutorial2.TutorialPopup;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

/**
 * Overlay that dims the screen except the visible areas, shows tutorial banners and a finger, and
 * lets touches through only on the touchable areas. Coordinates are the layer's, which sits at
 * the stage origin, so they equal stage coordinates.
 */
public class TutorialLayer extends Group {
    /** Alpha of the dimming over everything but the visible areas. */
    public static final float DIM_ALPHA = 0.6f;
    private static Texture pixel;

    public boolean layerVisible;
    public final Array<Rectangle> visibleRects = new Array<>();
    public final Array<Rectangle> touchableRects = new Array<>();
    public final Array<Actor> banners = new Array<>();
    public final Array<Runnable> clearListeners = new Array<>();
    public final FingerClickAnim finger = new FingerClickAnim();
    /** Set by setClickTutorial: touching it closes the tutorial. */
    public Rectangle clickRect;

    public TutorialLayer() {
        addActor(finger);
        // MainScreen forwards every event to the layer while it is visible; a press on the click
        // target ends the click tutorial (the target itself still gets the press).
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (clickRect != null && clickRect.contains(x, y)) {
                    TutorialLayer.this.clear();
                    fadeOut();
                }
                return false;
            }
        });
    }

    /** Replaces the banners by one TutorialPopup per def, centred on def.position. */
    public void setTutorials(TutorialBannerDef[] defs) {
        for (Actor banner : banners) {
            banner.remove();
        }
        banners.clear();
        if (defs == null) {
            return;
        }
        for (TutorialBannerDef def : defs) {
            if (def == null) {
                continue;
            }
            TutorialPopup popup = new TutorialPopup(def, this);
            float x = def.position != null ? def.position[0] : getStageWidth() / 2f;
            float y = def.position != null ? def.position[1] : getStageHeight() / 2f;
            popup.setPosition(x - popup.getWidth() * def.scale / 2f, y - popup.getHeight() * def.scale / 2f);
            banners.add(popup);
            addActorBefore(finger, popup);
        }
    }

    public void setVisibleRects(Rectangle[] rects) {
        visibleRects.clear();
        if (rects != null) {
            visibleRects.addAll(rects);
        }
    }

    public void setTouchableRecs(Rectangle[] rects) {
        touchableRects.clear();
        if (rects != null) {
            touchableRects.addAll(rects);
        }
    }

    /** Shows the layer with only actor visible and touchable, and a finger tapping it. */
    public void setClickTutorial(Actor actor) {
        Rectangle rect = rectOf(actor);
        clickRect = rect;
        visibleRects.add(rect);
        touchableRects.add(rect);
        finger.startRect = rect;
        finger.endRect = rect;
        finger.setActive(true);
        fadeIn();
    }

    /** The actor's bounds in layer coordinates. */
    public Rectangle rectOf(Actor actor) {
        Vector2 corner = actor.localToStageCoordinates(new Vector2(0, 0));
        Vector2 far = actor.localToStageCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
        if (getStage() != null) {
            stageToLocalCoordinates(corner);
            stageToLocalCoordinates(far);
        }
        return new Rectangle(Math.min(corner.x, far.x), Math.min(corner.y, far.y),
                Math.abs(far.x - corner.x), Math.abs(far.y - corner.y));
    }

    /** Runs once, at the next clear. */
    public void addClearListener(Runnable listener) {
        clearListeners.add(listener);
    }

    public void fadeIn() {
        fadeIn(0.3f);
    }

    public void fadeIn(float duration) {
        layerVisible = true;
        setVisible(true);
        clearActions();
        addAction(Actions.alpha(1f, duration));
    }

    public void fadeOut() {
        fadeOut(0.3f);
    }

    public void fadeOut(float duration) {
        layerVisible = false;
        clearActions();
        addAction(Actions.sequence(Actions.alpha(0f, duration), Actions.visible(false)));
    }

    public boolean isLayerVisible() {
        return layerVisible;
    }

    /**
     * Ends the current tutorial: removes banners, areas and finger, then runs (once) the clear
     * listeners. The layer's own listener and actions stay.
     */
    @Override
    public void clear() {
        for (Actor banner : banners) {
            banner.remove();
        }
        banners.clear();
        visibleRects.clear();
        touchableRects.clear();
        clickRect = null;
        finger.setActive(false);
        Array<Runnable> listeners = new Array<>(clearListeners);
        clearListeners.clear();
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** True when the point lies in a touchable area, or when no tutorial is shown. */
    public boolean isTouchable(float x, float y) {
        if (!layerVisible) {
            return true;
        }
        for (Rectangle rect : touchableRects) {
            if (rect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the areas left undimmed; subclasses add their own. */
    public void collectVisibleRects(Array<Rectangle> out) {
        out.addAll(visibleRects);
    }

    /** Banners and the finger get touches; touchable areas pass them on; the rest is blocked. */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (!layerVisible || !isVisible()) {
            return null;
        }
        Actor child = super.hit(x, y, touchable);
        if (child != null && child != this && child != finger && !finger.isAscendantOf(child)) {
            return child;
        }
        if (isTouchable(x, y)) {
            return null;
        }
        return this;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float alpha = getColor().a * parentAlpha;
        if (alpha > 0.001f) {
            drawDim(batch, alpha * DIM_ALPHA);
        }
        super.draw(batch, parentAlpha);
    }

    /**
     * Dims the whole stage but the visible rects: the stage is cut into a grid along every rect
     * edge, and each grid cell whose centre lies in no visible rect is filled.
     */
    public void drawDim(Batch batch, float alpha) {
        Array<Rectangle> holes = new Array<>();
        collectVisibleRects(holes);
        float width = getStageWidth(), height = getStageHeight();
        FloatArray xs = new FloatArray();
        FloatArray ys = new FloatArray();
        xs.add(-width);
        xs.add(2 * width);
        ys.add(-height);
        ys.add(2 * height);
        for (Rectangle rect : holes) {
            xs.add(rect.x);
            xs.add(rect.x + rect.width);
            ys.add(rect.y);
            ys.add(rect.y + rect.height);
        }
        xs.sort();
        ys.sort();
        Color old = batch.getColor().cpy();
        batch.setColor(0f, 0f, 0f, alpha);
        Texture texture = getPixel();
        float ox = getX(), oy = getY();
        for (int i = 0; i + 1 < xs.size; i++) {
            float x0 = xs.get(i), x1 = xs.get(i + 1);
            if (x1 <= x0) {
                continue;
            }
            for (int j = 0; j + 1 < ys.size; j++) {
                float y0 = ys.get(j), y1 = ys.get(j + 1);
                if (y1 <= y0) {
                    continue;
                }
                float cx = (x0 + x1) / 2f, cy = (y0 + y1) / 2f;
                boolean hole = false;
                for (Rectangle rect : holes) {
                    if (rect.contains(cx, cy)) {
                        hole = true;
                        break;
                    }
                }
                if (!hole) {
                    batch.draw(texture, ox + x0, oy + y0, x1 - x0, y1 - y0);
                }
            }
        }
        batch.setColor(old);
    }

    public float getStageWidth() {
        return getStage() != null ? getStage().getWidth() : getWidth();
    }

    public float getStageHeight() {
        return getStage() != null ? getStage().getHeight() : getHeight();
    }

    private static Texture getPixel() {
        if (pixel == null) {
            Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.WHITE);
            pixmap.fill();
            pixel = new Texture(pixmap);
            pixmap.dispose();
        }
        return pixel;
    }
}
