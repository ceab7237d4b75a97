/*
 * Shows a centred logo on a white screen while start-up work runs, then drives an asset loader
 * frame by frame. initialize loads the logo, runs Bootstrap.init and queues chooseNextScreen on
 * TaskRunner. chooseNextScreen then picks the quick-start or the regular loader. render draws the
 * logo every frame and calls the loader's update until it returns true.
 */
package com.zentafen.three.game.screen.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.boot.Bootstrap;
import com.zentafen.three.game.screens.load.AssetLoader;
import com.zentafen.three.game.screens.load.AssetLoaders;
import com.velnedex.TaskRunner;

import engine.screen.BaseScreen;

public class SplashScreen extends BaseScreen
{
    private AssetLoader loadScreen;

    private float logoWidth;
    private float logoHeight;
    private float logoX;
    private float logoY;

    private Texture logoTexture;

    {
        // The logo is 95% of the screen width, with height 0.72 of that. A 1080-wide screen gives
        // 1026x738.72 at x = 27.
        logoWidth = Gdx.graphics.getWidth() * 0.95f;
        logoHeight = logoWidth * 0.72f;
        logoX = (Gdx.graphics.getWidth() - logoWidth) / 2;
        logoY = (Gdx.graphics.getHeight() - logoHeight) / 2;
    }

    @Override
    public final void initialize()
    {
        logoTexture = Game.getTexture("logo");
        logoTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        Bootstrap.init();

        TaskRunner.add(this::chooseNextScreen);
        TaskRunner.start();
    }

    private void chooseNextScreen()
    {
        // A player still at or below QUICK_START_LEVELS has the current level selected and gets
        // the quick-start loader; everyone else gets the regular one.
        if (Game.progress().getCurrentLevel() <= GameConstants.QUICK_START_LEVELS)
        {
            Game.progress().selectLevel(Game.progress().getCurrentLevel());
            loadScreen = AssetLoaders.quickStart;
        }
        else
        {
            loadScreen = AssetLoaders.regular;
        }
    }

    @Override
    public final void render(final float delta)
    {
        Gdx.gl20.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);

        getRenderContext().update(delta);

        // logoTexture is null until initialize runs, so early frames only clear the screen.
        if (logoTexture != null)
        {
            getRenderContext().batch.begin();
            getRenderContext().batch.draw(logoTexture,
                    logoX,
                    logoY,
                    logoWidth,

                    logoHeight);
            getRenderContext().batch.end();
        }

        // Once update returns true the loader is dropped, so it is not updated again on later
        // frames.
        if (loadScreen != null && loadScreen.update())
        {
            loadScreen = null;
        }
    }
}
