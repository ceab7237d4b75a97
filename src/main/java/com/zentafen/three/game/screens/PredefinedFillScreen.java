/*
 * Base screen that builds a GameStage from the supplied Batch and draws one frame per render call:
 * it clears to opaque black, advances and draws the stage, then updates Animations and draws
 * Overlays on top. setBatch only delegates to initialize, and that must run before render, resize
 * or getStage, because the stage is created there. The attached key listener sends back and escape
 * keys to onBackPressed, which opens a BackPopup through PopupManager. Pausing is forwarded to the
 * same PopupManager.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zentafen.three.game.fx.Animations;
import com.zentafen.three.game.fx.Overlays;
import com.zentafen.three.game.ui.popups.PopupManager;
import com.zentafen.three.game.ui.popups.dialogs.BackPopup;
import com.zentafen.three.game.view.stage.GameStage;
import app.scene.Scene;

public abstract class PredefinedFillScreen extends Scene {

    private TextureRegion batch;

    @Override
    public final Scene setBatch(Batch assets) {
        return initialize(assets);
    }

    public final PredefinedFillScreen initialize(Batch assets) {
        this.stage = new GameStage(assets);

        stage.addListener(new BackKeyListener());

        batch = new TextureRegion();

        return this;
    }

    @Override
    public void render(float delta) {
        Gdx.gl20.glClearColor(0f, 0f, 0f, 1f);
        // clear color and depth buffers
        Gdx.gl.glClear(16640);

        stage.act(delta);
        stage.draw();

        // Animations advance after the stage is drawn, and Overlays are drawn last so they appear
        // above every stage actor.
        Animations.update(delta);
        Overlays.draw();
    }

    @Override
    public final void resize(int width, int height) {
        stage.getViewport().update(width, height, false);
    }

    @Override
    public void pause() {
        PopupManager.getInstance().pause();
    }

    @Override
    public void onBackPressed() {
        // Skipping the popup while another is showing keeps repeated back presses from stacking
        // several BackPopups.
        if (PopupManager.getInstance().isShowing())
            return;
        PopupManager.getInstance().show(new BackPopup());
    }

    @Override
    public final Stage getStage() {
        // The stage is always the GameStage created in initialize, so this cast cannot fail once
        // initialize has run.
        return (GameStage) stage;
    }

    final class BackKeyListener extends InputListener {

        @Override
        public final boolean keyDown(InputEvent event, int keycode) {
            // back (4) or escape (111)
            if (keycode == 4 || keycode == 111) {
                onBackPressed();
                // Returning true marks the key as handled so scene2d stops passing it on, while
                // other keys return false and continue.
                return true;
            }
            return false;
        }

    }
}
