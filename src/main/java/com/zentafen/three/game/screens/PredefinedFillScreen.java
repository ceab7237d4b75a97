package com.zentafen.three.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.r;
import com.badlogic.gdx.graphics.g2d.t;
import com.zentafen.three.game.fx.Animations;
import com.zentafen.three.game.fx.Overlays;
import com.zentafen.three.game.ui.popups.PopupManager;
import com.zentafen.three.game.ui.popups.dialogs.BackPopup;
import com.zentafen.three.game.view.stage.GameStage;
import framework.core.ui.scene.screen.base.BaseScreen;

public abstract class PredefinedFillScreen extends BaseScreen {

    private t batch;

    @Override
    public final BaseScreen setup(r assets) {
        // The base setup step always produces a GameStage-backed screen.
        return initialize(assets);
    }

    public final PredefinedFillScreen initialize(r assets) {
        this.stage = new GameStage(assets);

        // Without this listener, the back and escape keys would never reach onBackPressed.
        stage.a(new BackKeyListener());

        batch = new t();

        return this;
    }

    @Override
    public void render(float delta) {
        Gdx.h.glClearColor(0f, 0f, 0f, 1f);
        // clear color and depth buffers
        Gdx.g.glClear(16640);

        stage.a(delta);
        stage.a();

        // Animations and overlays are drawn after the stage, so they appear on top of it.
        Animations.update(delta);
        Overlays.draw();
    }

    @Override
    public final void resize(int width, int height) {
        stage.c().a(width, height, false);
    }

    @Override
    public void pause() {
        PopupManager.getInstance().pause();
    }

    @Override
    public void onBackPressed() {
        // The default back action does nothing while any popup is open.
        if (PopupManager.getInstance().isShowing())
            return;
        PopupManager.getInstance().show(new BackPopup());
    }

    @Override
    public final com.badlogic.gdx.f.a.h getStage() {
        return (GameStage) stage;
    }

    final class BackKeyListener extends com.badlogic.gdx.f.a.g {

        @Override
        public final boolean b(int keycode) {
            // back (4) or escape (131)
            if (keycode == 4 || keycode == 131) {
                onBackPressed();
                // Returning true consumes the key so it does not reach other listeners.
                return true;
            }
            return false;
        }

    }
}
