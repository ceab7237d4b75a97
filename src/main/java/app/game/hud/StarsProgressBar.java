package app.game.hud;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.core.AtlasLoader;
import app.effects2.ActionList;
import app.effects3.BouncingWrapper;
import app.effects3.PooledParallelAction;
import app.popup.reward.PopupManager;
import app.world.level.LevelState;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 *  Image-based actor for displaying a progress bar, extended with the functionality to add stars on different progress milestones
 *      - progressBarActor: image holding the nine patch of the bar, its width follows the progress
 *      - starLayer: group placed below the bar where the glow of each new star is shown
 *      - starGroup: list placed below the bar, cleared on reset
 */
public class StarsProgressBar extends SimpleActor {

    /** fractions that indicate how much space in the progress bar will be taken at a star milestone */
    public static final double[] starFractions = {0.262, 0.6545, 0.935};

    /** source of the progress value shown by this bar */
    public AnimatedCounter progressSource;
    /** actor that contains the progress bar drawable */
    public Image progressBarActor;
    /** the nine patch drawable of the progress bar */
    public NinePatchDrawable progressBarImage;

    /** stars actors ( 3 total ) */
    public Group[] starActors;
    /**
     * Set additive in the constructor and emptied by reset; added before the bar, so it draws
     * beneath it.
     */
    public ActionList starGroup;
    /** holds the glow images shown below the stars */
    public Group starLayer;
    /** region of the star particle */
    public TextureRegion starRegion;
    /** inverse of the atlas scale, applied to the nine patch */
    public double barScale;
    /** full width of the progress bar, in unscaled pixels */
    public double barFullWidth;
    /** current width of the progressBarActor */
    public double barWidth;
    /** progress needed for the first star */
    public double firstStarThreshold;
    /** progress needed for the second star */
    public double secondStarThreshold;
    /** progress needed for the third star */
    public double thirdStarThreshold;
    /** last score value rendered */
    public double displayedProgress;
    /** last score target*/
    public double finalTarget;

    /**
     * Children draw in the order added: starLayer, then starGroup, then the bar. Stars from
     * addStar are added later, so they draw on top of all three.
     */
    public StarsProgressBar( AnimatedCounter source ){
        setTransform( false );
        progressSource = source;
        starRegion = App.getAtlasByName( "density_in_game_ui_atlas" ).findRegion( "star_particle" );
        starGroup = new ActionList();
        starLayer = new Group();
        starGroup.additive = true;
        starLayer.setTransform( false );
        // Inverse of the atlas scale: an atlas scale of 2 gives 0.5, which shrinks the nine patch
        // back to unscaled pixels.
        barScale = 1 / AtlasLoader.getScale();
        barFullWidth = 450.0;

        // Insets come from atlas properties. A missing or non-numeric value makes parseInt throw,
        // and the bar is never built.
        int l = Integer.parseInt( AtlasLoader.getProperty( "stars_progress_left" ));
        int r = Integer.parseInt( AtlasLoader.getProperty( "stars_progress_right" ));
        int t = Integer.parseInt( AtlasLoader.getProperty( "stars_progress_top" ));
        int b = Integer.parseInt( AtlasLoader.getProperty( "stars_progress_bottom" ));
        NinePatch bar = new NinePatch( App.getAtlasByName("density_in_game_ui_atlas").findRegion( "level_progress" ), l, r,t,b);
        bar.scale( (float)barScale, (float)barScale);
        this.progressBarImage = new NinePatchDrawable( bar );
        progressBarActor = new Image( this.progressBarImage, Scaling.stretch, 1 );
        starActors = new Group[3];

        // The -1, -1 offset applies only when the atlas scale is above 1.
        if( barScale < 1.0 ){
            progressBarActor.setPosition( -1f, -1f );
        }
        addActor(starLayer);
        addActor( starGroup );
        // reset runs before the bar is attached, but it needs progressBarActor and starActors to
        // be built already.
        reset();
        addActor( progressBarActor );
    }

    @Override
    public void act(float delta) {
        // super.act runs first, so star and glow animations keep playing while a popup holds the
        // bar still.
        super.act( delta );
        /** not rendering changes while a popup is opened */
        if( !PopupManager.getInstance().isEmpty() ){
            return;
        }
        // Kept to detect a threshold crossing on this frame. A popup skips the update, so a
        // crossing during it is caught once the popup closes.
        double prevProgress = displayedProgress;

        /** synchronizing the displayed value with the score source */
        displayedProgress = (float) progressSource.displayValue;
        /** showing the progress bar and their stars */
        progressBarActor.setVisible( true );
        /** no star has been collected yet */
        if( displayedProgress < firstStarThreshold ){
            // Threshold 1000 with progress 500 gives 0.5 and a width of 0.262 * 450 * 0.5 = 58.95.
            double percent = MathUtils.clamp( displayedProgress / firstStarThreshold, 0.0, 1.0 );
            barWidth = starFractions[0] * barFullWidth * percent;

            // Widths not above progressBarImage.getMinWidth() hide the bar and set its width to 0 instead of
            // drawing it.
            if( barWidth > progressBarImage.getMinWidth() ){
                progressBarActor.setWidth( (float)barWidth );
            }
            else{
                progressBarActor.setVisible( false );
                progressBarActor.setWidth( 0f );
            }
        }
        /** the first star has been obtained, rendering the progression between the first and second */
        /** slowly increasing the width of the progress bar*/
        else if( displayedProgress < secondStarThreshold ){
            /** just entered this progress range, adding the first star to the hud and setting the width of the bar to its milestone */
            if( prevProgress < firstStarThreshold ){
                barWidth = barFullWidth * starFractions[0];
                progressBarActor.setWidth( (float)barWidth );
                // Each star is added once, on the frame progress first enters its range. A jump
                // across several thresholds in one frame also adds the stars of the ranges passed.
                addStar(0);
            }
            /** same logic as previous but scaled by the size of the range */
            double percent = MathUtils.clamp( (displayedProgress - firstStarThreshold)/(secondStarThreshold - firstStarThreshold), 0.0, 1.0 );
            // Thresholds 1000 and 2000 with progress 1500 give 0.5, so width = 0.3925 * 0.5 * 450
            // + 117.9 = 206.2125.
            barWidth = (starFractions[1] - starFractions[0] ) * percent * barFullWidth + starFractions[0] * barFullWidth;
            progressBarActor.setWidth( (float)barWidth );
        }
        /** the second star has been obtained, rendering the progression between the second and third */
        else if( displayedProgress < thirdStarThreshold ) {
            /** same as first and second range */
            if (prevProgress < secondStarThreshold) {
                barWidth = barFullWidth * starFractions[1];
                progressBarActor.setWidth((float) barWidth);
                if( prevProgress < firstStarThreshold ){ addStar(0); }
                addStar(1);
            }
            /** same as first and second range */
            double percent = MathUtils.clamp( (displayedProgress - secondStarThreshold)/(thirdStarThreshold - secondStarThreshold), 0.0, 1.0 );
            barWidth = (starFractions[2] - starFractions[1] ) * percent * barFullWidth + starFractions[1] * barFullWidth;
            progressBarActor.setWidth( (float)barWidth );
        }
        /** we have 3 stars, rendering the range beyond that point */
        else  {
            /** same logic as previous */
            if (prevProgress < thirdStarThreshold) {
                barWidth = barFullWidth * starFractions[2];
                progressBarActor.setWidth((float) barWidth);
                if( prevProgress < firstStarThreshold ){ addStar(0); }
                if( prevProgress < secondStarThreshold ){ addStar(1); }
                addStar(2);
            }
            // reset sets finalTarget equal to thirdStarThreshold, so until it is raised the bar
            // stays at 0.935 * 450 = 420.75. At finalTarget it reaches the full 450.
            if( finalTarget > thirdStarThreshold ) {
                /** growing between the third star and the final target */
                double percent = displayedProgress;
                percent = MathUtils.clamp( percent, 0.0, finalTarget );
                /** inverse linear interpolation  3rd milestone - final milestone*/
                percent = MathUtils.clamp( (percent - thirdStarThreshold) / (finalTarget - thirdStarThreshold), 0.0, 1.0 );
                barWidth = (1.0 - starFractions[2] ) * percent * barFullWidth + starFractions[2] * barFullWidth;
                progressBarActor.setWidth( (float)barWidth );
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        /** restoring the batch color after the children are drawn */
        float packedColor = batch.getPackedColor();
        super.draw(batch, parentAlpha);
        // Children may tint the batch. Putting back the saved color keeps that tint from reaching
        // actors drawn after this bar.
        batch.setPackedColor(packedColor);
    }

    /** adds the star of the given milestone with its glow and animations */
    public void addStar( int starNum ){

        /** the star image, wrapped to get a bouncing effect */
        Image image = new Image( App.getAtlasByName( "density_in_game_ui_atlas" ).findRegion( "progress_star" ) );
        /** we use a BouncingWrapper to add a nice effect when the star appears */
        BouncingWrapper wrapper = new BouncingWrapper( image, 0.3, 1.2 );
        // Final scale of the star image, the same inverse atlas scale as barScale.
        float scale = 1 / AtlasLoader.getScale();
        // Alignment 1 is center, so the star grows from its middle.
        image.setOrigin( 1 );
        /** we start from scale 0 */
        image.setScale( 0 );
        image.setColor( 1,1,1,0 );
        /** the position of the stars is known as each one is located at a know fraction of the progression */
        wrapper.setPosition( (float)(barFullWidth * starFractions[starNum]) - wrapper.getWidth()/2 ,  7 - wrapper.getHeight()/2 + 1 );
        /** glow image that is placed below the star, starting from scale 0 */
        Image glow = new Image( App.getAtlasByName( "density_in_game_ui_atlas" ).findRegion( "glowing_circle" ) );
        // Alignment 1 places the glow's center on the star's center.
        glow.setPosition( wrapper.getX(1), wrapper.getY( 1), 1);
        glow.setOrigin( 1 );
        glow.setScale( 0 );

        starLayer.addActor( glow );

        /** task that spawns the particles of this star */
        SpawnParticlesTask particlesTask = new SpawnParticlesTask( this, starNum );
        /** we wait a bit and then execute the task */
        Action targetGroup = Actions.delay( 0.55f, Actions.run( particlesTask ) );

        // The particle task runs 0.55 s after the star is added, from this bar's own actions.
        addAction( targetGroup );

        /** keeping the star so it can be removed on reset */
        starActors[starNum] = wrapper;
        addActor( wrapper );

        Interpolation interp = Interpolation.smooth;
        Action extra =  Actions.scaleTo(1.0f, 1.0f, 0.6f, interp );
        // The glow fades to 0 over 0.5 s after a 0.1 s delay, while it scales to 1 over 0.6 s.
        Action targetGroup2 = Actions.alpha(0.0f, 0.5f, interp);
        targetGroup2 = Actions.delay( 0.1f, targetGroup2 );
        extra = Actions.parallel(extra, targetGroup2);

        /** after a short wait the glow grows and fades out */
        glow.addAction( PooledParallelAction.parallel( Actions.delay( 0.45f ), extra ) );
        /** we add the scale up of the star image */
        image.addAction( PooledParallelAction.parallel( Actions.parallel( Actions.scaleTo( scale, scale, 0.4f, interp ), Actions.alpha(1.0f, 0.3f, interp ) ) ) );
        /** we restart the bouncing after a short wait */
        wrapper.addAction( PooledParallelAction.parallel( Actions.delay( 0.3f ), new Action(){
            // Returns true, so the restart runs once and the action finishes.
            @Override
            public boolean act(float delta) {
                wrapper.restartCycle();
                return true;
            }
        }));
    }

    @Override
    public void reset() {
        /** recollecting the source information */
        LevelState provider = LevelState.instance;

        /** these values think of the progress bar as 3 clumps, each one represents the progress of obtaining a star */
        this.firstStarThreshold = provider.boardCols;
        this.secondStarThreshold = provider.moveLimit;
        this.thirdStarThreshold = provider.targetScore;
        displayedProgress = 0.0;
        finalTarget = 1.0* thirdStarThreshold;
        /** forcing the removal of all the star actors */
        for( int i = 0; i < starActors.length; i++ ){
            if( starActors[i] != null ){
                starActors[i].clearActions();
                starActors[i].remove();
                starActors[i] = null;
            }
        }
        barWidth = 0;
        progressBarActor.setWidth( 0 );
        /** the bar no longer shows */
        progressBarActor.setVisible( false );
        /** removing all lingering actors and actions in the 2 containers */
        starGroup.clear();
        // The glows added by addStar live in starLayer, so they are removed here too.
        starLayer.clear();
    }
}
