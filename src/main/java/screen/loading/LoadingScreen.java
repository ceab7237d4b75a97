/*
 * Shows a loading screen with a background, logo, localized text image and a random character
 * image. It runs a given step once the screen has been up for more than 1.5 seconds. launch
 * creates the single shared instance on first use and disposes the previous screen; later calls
 * just show that instance again. Each launch refreshes both images and resets finished, onFinish
 * and elapsed, so the delay starts over. render advances elapsed and fires onFinish at most once
 * per launch.
 */
package screen.loading;

import app.board2.GameHelper;
import app.config.ScreenMetrics;
import app.game.core.AtlasLoader;
import app.game.core.App;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.hud.RegionImage;
import app.game.level.BaseScreen;
import app.scene.Scene;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class LoadingScreen extends BaseScreen
{
    public float elapsed;
    public static LoadingScreen instance = null;
    public Image spinner;
    public RegionImage textActor, logo;
    public boolean finished;
    public Runnable onFinish;
    
    /** Shows the loading screen and runs the given step from it (launch). */
    public static void schedule(final Runnable finish) {
        launch(finish);
    }

    public static void launch(final Runnable finish) 
    {
        // the first launch replaces the current screen and hands over the shared batch
        if (LoadingScreen.instance == null) 
        {
        	LoadingScreen.instance = new LoadingScreen();
            final App app = GameApp.instance;
            final BaseScreen screen = LoadingScreen.instance;
            final Screen previous = app.getScreen();
            if (previous != null)
            {
                previous.dispose();
            }
            app.showScreen(((Scene) screen).setBatch(app.assetManager));
        }
        else {
            GameApp.instance.showScreen(LoadingScreen.instance);
        }
        // The text region is looked up again on each launch, so a changed message key shows the
        // matching image.
        LoadingScreen.instance.textActor.image.setDrawable(new TextureRegionDrawable(GameApp.getAtlasByName("loading_atlas").findRegion(GameApp.getMessage("loading_txt_reg"))));
        // random(length - 1) is inclusive, giving an index from 0 to length-1, so any character
        // can be picked.
        LoadingScreen.instance.spinner.setDrawable(new TextureRegionDrawable(GameApp.getTexture(AtlasLoader.characterNames[MathUtils.random(AtlasLoader.characterNames.length - 1)])));
        // These resets come after showing and restart the 1.5 second delay for the new step.
        LoadingScreen.instance.finished = false;
        LoadingScreen.instance.onFinish = finish;
        LoadingScreen.instance.elapsed = 0.0f;
    }
    
    @Override
    public void init() 
    {
        final TextureRegion tr = GameApp.getRegionFromAtlas("loading_atlas", "loading_screen");
        final Actor backgroundImage = new Image(tr);
        
        // scale the background up until it covers the whole stage
        float ratio = getStage().getViewport().getWorldHeight() / backgroundImage.getHeight();
        
        // Each axis only ever scales up. Example: world height 800 with image height 600 gives
        // ratio 1.333, and both sides grow by it, keeping the aspect ratio.
        if (ratio > 1f)
        {
            backgroundImage.setSize(ratio * backgroundImage.getWidth(), ratio * backgroundImage.getHeight());
        }
        
        // This uses the width after the first scaling, so it only applies if the image is still
        // narrower than the world.
        ratio = getStage().getViewport().getWorldWidth() / backgroundImage.getWidth();
        if (ratio > 1f) {
            backgroundImage.setSize(ratio * backgroundImage.getWidth(), ratio * backgroundImage.getHeight());
        }
        
        backgroundImage.setX(GameConfig.screenHeight / 2.0f - backgroundImage.getWidth() / 2.0f);
        backgroundImage.setY(GameConfig.screenWidth / 2.0f - backgroundImage.getHeight() / 2.0f);
        this.stage.getRoot().addActor(backgroundImage);

        this.logo = new RegionImage("loading_atlas", "logo");
        // Centred on x 240, half of the 480 width used below, with its top 40 units under y 800.
        this.logo.setPosition(240.0f - this.logo.getWidth() / 2.0f + 0.0f, 800 - this.logo.getHeight() - 40.0f);
        this.addActor(this.logo);

        final float offsetY = GameHelper.getTotalValue() - ScreenMetrics.getOffsetY();
        // The text sits 50 units above the offset from the GameHelper total minus the screen
        // offset.
        final float buffersY = offsetY + 50.0f;
        this.textActor = new RegionImage("loading_atlas", GameApp.getMessage("loading_txt_reg"));
        this.textActor.setPosition(240.0f - this.textActor.getWidth() / 2.0f + 0.0f, buffersY);
        this.addActor(this.textActor);
        final Texture t = GameApp.getTexture(AtlasLoader.characterNames[MathUtils.random(AtlasLoader.characterNames.length - 1)]);
        (this.spinner = new Image(t)).setScale(0.6f);
        // Alignment value 1 is center in libGDX, so the 0.6 scale shrinks the image around its
        // middle.
        this.spinner.setOrigin(1);
        final Actor spinner = this.spinner;
        // centred between the text and the logo
        final float top = this.textActor.getTop();
        // Example: logo y 600 and text top 200 give (600-200)/2 + 200 + 20 = 420.
        final float n = (this.logo.getY() - this.textActor.getTop()) / 2.0f + top + 20.0f;
        final float x = 480 / 2.0f;
        // Align 1 makes (x, n) the spinner's centre, not its corner.
        final int align = 1;
        spinner.setPosition(x, n, align);
        this.addActor(this.spinner);
    }
    
    @Override
    public void render(final float delta) 
    {
        super.render(delta);
        // runs the callback once, after more than 1.5 seconds on screen
        if (!this.finished && this.onFinish != null && this.elapsed > 1.5f) {
            // finished is set before running, so the step cannot fire again on later frames; a new
            // launch clears it.
            this.finished = true;
            this.onFinish.run();
        }
        // The increment follows the check, so a frame's delta is only tested on the next frame.
        this.elapsed += delta;
    }
    
    @Override
    public void show() {
        super.show();
        // Restarting the timer here makes the delay count from when the screen is actually shown.
        this.elapsed = 0.0f;
    }
}
