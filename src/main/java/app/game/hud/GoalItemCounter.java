/*
 * Shows one goal item as a tinted counter background with a bouncing count label. setCount updates
 * the label and replays its bounce, or swaps the label for an animated check mark once the count
 * reaches zero or below. reset swaps the label back and shows targetCount again. act runs an
 * optional per-frame callback.
 */
package app.game.hud;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import d.e.a.a.actor.SimpleActor;
import app.game.core.App;
import app.game.state.GameSession;
import app.effects3.BouncingWrapper;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GoalItemCounter extends SimpleActor {

    public Image icon;
    public Image checkMark;
    public TintedImage counterBackground;
    public Label countLabel;
    public BouncingWrapper countLabelActor;
    /**
     * Count shown after reset; currentCount starts equal to it.
     */
    public int targetCount;
    public int currentCount;
    public Runnable updateCallback;

    public GoalItemCounter( String iconRegion, int iconIndex, int iconCount ) {
        setTransform( false );
        targetCount = iconCount;
        currentCount = iconCount;

        // An index of -1 selects the region by name alone; any other value uses the atlas lookup
        // by name and index.
        if( iconIndex == -1 ){
            icon = new Image( GameSession.inGameAtlas.findRegion( iconRegion ) );
        }
        else{
            icon = new Image( GameSession.inGameAtlas.findRegion( iconRegion, iconIndex ) );
        }
        icon.setSize( 40, 40 );
        checkMark = new Image( App.getRegionFromAtlas("density_in_game_ui_atlas", "check_mark" ));
        counterBackground = new TintedImage( "density_in_game_ui_atlas", "goal_item_count_cont" );
        // Centers the background on the point (35, 10); for example, a 30x20 background ends up at
        // (20, 0).
        counterBackground.setPosition( 35 - counterBackground.getWidth()/2, 10 - counterBackground.getHeight()/2 );
        this.addActor( counterBackground );
        countLabel = App.createLabel( currentCount + "", "collect_count_font" );
        countLabel.setAlignment( 1 );
        countLabel.pack();
        countLabelActor = new BouncingWrapper( countLabel, 0.2f, 0.5 );
        // Centers the label horizontally over the background, 7 units above its bottom edge.
        countLabelActor.setPosition( counterBackground.getX() + counterBackground.getWidth()/2 - countLabel.getWidth()/2, counterBackground.getY() + 7 );
        this.addActor( countLabelActor );
        this.setY( 5 );
        this.setWidth( counterBackground.getRight() );
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // A null callback means nothing extra runs; otherwise it runs every frame after the
        // children have acted.
        if( updateCallback != null ){
            updateCallback.run();
        }
    }

    @Override
    public void dispose() {
        // Nulling countLabel makes every later setCount return at once.
        remove();
        countLabel = null;
    }

    public void setCount( int count ){
        if( countLabel == null ){
            return;
        }
        if( count != currentCount ) {
            // The check mark replaces the label only while the label is still attached. Once it is
            // detached, calls with count <= 0 match neither branch and change nothing.
            if (count <= 0 && countLabelActor.getParent() != null ) {
                countLabelActor.remove();
                checkMark.setPosition( counterBackground.getX() + counterBackground.getWidth()/2 - checkMark.getWidth()/2, counterBackground.getY() + 6 );
                // Alignment 1 is center in libGDX, so the check mark scales around its middle.
                checkMark.setOrigin( 1 );
                checkMark.setColor( 1f, 1f, 1f, 0f );
                checkMark.setScale( 3.0f );
                this.addActor( checkMark );
                // The check mark starts transparent at 3x scale, then fades in while shrinking to
                // 1x over 0.2s.
                checkMark.addAction( Actions.parallel( Actions.fadeIn( 0.2f ), Actions.scaleTo( 1.0f, 1.0f, 0.2f, Interpolation.pow3InInverse)));
            }
            else if( countLabelActor.getParent() != null ) {
                countLabel.setText( count + "" );
                countLabel.setAlignment( 1 );
                countLabelActor.setPosition( counterBackground.getX() + counterBackground.getWidth()/2 - countLabel.getWidth()/2, counterBackground.getY() + 7 );
                // Replays the bounce so each change of the number is animated.
                countLabelActor.restartCycle();
                this.currentCount = count;
                this.setWidth( countLabel.getRight() );
            }
        }
    }

    @Override
    public void reset(){
        // A detached label means the check mark is showing, so the two are swapped back.
        if( countLabelActor.getParent() == null ){
            checkMark.remove();
            this.addActor( countLabelActor );
        }
        countLabel.setText( targetCount + "" );
        countLabel.setAlignment( 1 );
        countLabel.pack();
        // Only X is recomputed for the new text width; Y stays where the constructor set it.
        countLabelActor.setX( counterBackground.getX() + counterBackground.getWidth()/2 - countLabel.getWidth()/2 );
    }


}
