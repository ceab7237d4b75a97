/*
 * Shared loading screen: open() creates a single instance on first use and reuses it afterwards.
 * init builds the background, logo and loading label once, and show resets the timer and places
 * one of three spinner images chosen at random. Each render polls the AssetLoader, and once
 * loading is done and more than 2 seconds have passed since show, it runs onLoaded a single time.
 */
package com.zentafen.three.game.screens.load;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zentafen.three.game.Assets;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.screens.PredefinedFillScreen;
import com.zentafen.three.game.ui.menu.panels.MenuBar;
import com.zentafen.three.game.ui.widgets.actors.ButtonActor;
import com.zentafen.three.game.ui.widgets.actors.ScaledImage;
import com.zentafen.three.game.view.stage.GameStage;
import com.velnedex.Dimensions;
import com.velnedex.ScreenSize;

public class LoadingScreen extends PredefinedFillScreen {
    
    protected static LoadingScreen instance;
    
    /**
     * Both arrays are indexed by the spinner index 0 to 2 chosen in show, so each needs exactly
     * three entries.
     */
    public static final float[] topOffsets = { 230f, 170f, 200f };
    public static final float[] horizontalOffsets = { -35f, 13f, -25f };
    
    
    private ScaledImage spinner;
    
    private TextureRegion region = new TextureRegion();
    
    private boolean loaded;
    public AssetLoader loader;
    public Runnable onLoaded;
    
    public float elapsedTime;
    
    public static LoadingScreen getInstance() {
        return instance;
    }
    
    public static void clearInstance() {
        instance = null;
    }
    
    public static void open() {
        if (instance == null) {
            instance = new LoadingScreen();
            // The screen is set as current in both branches; only the first call creates the
            // instance.
            Game.getScreenManager().setScreen(instance);
        } else {
            Game.getScreenManager().setScreen(instance);
        }
    }
    
    @Override
    public final void pause() {
        super.pause();
    }

    @Override
    public final void show() {
        // Resetting here makes every opening wait at least 2 seconds before onLoaded can run, even
        // if loading is already finished.
        elapsedTime = 0;
        loaded = false;
        super.show();
        // Removing the old spinner stops repeated shows from stacking spinner images on the stage.
        if (spinner != null) {
            spinner.remove();
        }
        
        // random(2) returns 0, 1 or 2 inclusive, and index + 1 picks the image suffix 1 to 3.
        int index = MathUtils.random(2);
        
        spinner = new ScaledImage(new TextureRegion(Game.getTexture(Assets.LOADING_IMAGE + (index + 1))), 0.667f);
        spinner.setPosition(
                ScreenSize.getWidth() / 2 - spinner.getWidth() / 2 + horizontalOffsets[index],
                ScreenSize.getHeight() - spinner.getHeight() - topOffsets[index]
        );
        addActor(spinner);
    }

    @Override
    public final void init() {
        Texture tex = Game.loadTexture(Assets.LOADING_BACKGROUND);
        tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image image = new Image(tex);
        
        // The background is only ever scaled up, keeping its aspect ratio: with a view height of
        // 1280 and an image height of 1024, prop is 1.25 and both sides grow, and the width check
        // then uses the enlarged width, so the image covers both view dimensions.
        float prop = ((GameStage) stage).viewSize.height / image.getHeight();
        if (prop > 1)
            image.setSize(image.getWidth() * prop, image.getHeight() * prop);
        prop = ((GameStage) stage).viewSize.width / image.getWidth();
        if (prop > 1)
            image.setSize(image.getWidth() * prop, image.getHeight() * prop);
        
        image.setX(GameConstants.WORLD_WIDTH / 2f - image.getWidth() / 2);
        image.setY(GameConstants.WORLD_HEIGHT / 2f - image.getHeight() / 2);
        stage.addActor(image);
        
        ButtonActor logo = new ButtonActor(Assets.UI_ATLAS, "logo");
        logo.setPosition(
                ScreenSize.getWidth() / 2 - logo.getWidth() / 2 + 0,
                ScreenSize.getHeight() - logo.getHeight() - 20
        );
        addActor(logo);

        // Converts the menu bar height to stage units and adds 20, so the label sits just above
        // that bar.
        float y = Dimensions.toPixels(MenuBar.HEIGHT) / ScreenSize.getScale() - ScreenSize.getOffsetY() + 20;
        ButtonActor loadingText = new ButtonActor(Assets.UI_ATLAS, "loading_txt");
        loadingText.setPosition(
                ScreenSize.getWidth() / 2 - loadingText.getWidth() / 2 + 5,
                y
        );
        addActor(loadingText);
    }

    @Override
    public final void render(float delta) {
        super.render(delta);

        if (loader != null && loader.isDone()) {
            // Clearing the loader stops later frames from polling it again, while loaded stays
            // true.
            loader = null;
            loaded = true;
        }
        
        if (onLoaded != null && loaded && elapsedTime > 2f) {
            onLoaded.run();
            // Clearing the callback ensures it runs only once per load.
            onLoaded = null;
        }
        
        // The time is added after the checks, so a frame's delta counts toward the 2 seconds only
        // from the next frame onward.
        elapsedTime += delta;
    }
}
