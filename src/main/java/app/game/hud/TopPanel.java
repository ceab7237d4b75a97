/*
 * Builds the top HUD strip: background, score, goal and remaining-resource displays, three title
 * images and a stars progress bar. The bar reads its value from the same AnimatedCounter that
 * serves as the score display, so both show one score. Children are registered under string keys
 * in the children map so other code can look them up. The whole panel ignores touch input.
 */
package app.game.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.game.core.App;
import d.e.a.a.actor.ActorGroup;

import java.util.Map;

public class TopPanel extends ActorGroup {

    public TopPanel(){
        setTransform( false );
        /** purely static, all event propagation is ignored at this level */
        setTouchable(Touchable.disabled);
        /** creating the elements in this upper section */
        Actor background = new RegionImage("density_in_game_ui_atlas", "upper_panel");
        Actor resourceDisplay = new ScoreContainer();
        AnimatedCounter scoreDisplay = new AnimatedCounter();
        Actor goalDisplay = new GoalPanel();
        // Passing scoreDisplay makes the bar follow the displayed score value.
        Actor progressBar =  new StarsProgressBar(scoreDisplay);

        setSize( background.getWidth(), background.getHeight() );
        // Both the atlas name and the region name come from App.getMessage, so each title image is
        // chosen through those message keys.
        Actor scoreTitle = new TintedImage(App.getTextureOrAtlas( App.getMessage("upper_titles_atlas")).findRegion(App.getMessage("upper_title_score")));
        Actor targetTitle = new TintedImage(App.getTextureOrAtlas( App.getMessage("upper_titles_atlas")).findRegion(App.getMessage("upper_title_goal")));
        Actor moveTitle = new TintedImage(App.getTextureOrAtlas( App.getMessage("upper_titles_atlas")).findRegion(App.getMessage("upper_title_moves")));
        /** adding all the components to the map so we can manage them later */
        ((Map) children).put( "upper_panel", background );
        ((Map) children).put( "REMAINING_RESOURCE", resourceDisplay );
        children.put( "SCORE", scoreDisplay );
        ((Map) children).put( "TARGETS", goalDisplay );
        ((Map) children).put( "STARS_BAR", progressBar );

        // Each title shares its display's center column (124, width/2 + 16, 481), with small
        // offsets. Titles are centered 75 below the top, displays sit 134 below the top and the
        // bar 181 below.
        scoreTitle.setPosition( 124 - scoreTitle.getWidth()/2 + 7, getHeight() - 75 - scoreTitle.getHeight()/2 );
        targetTitle.setPosition( getWidth()/2 + 16 - targetTitle.getWidth()/2, getHeight() - 75 - targetTitle.getHeight()/2 );
        moveTitle.setPosition( 481 - moveTitle.getWidth()/2 - 4 , getHeight() - 75 - moveTitle.getHeight()/2 );

        resourceDisplay.setPosition(481, getHeight() - 134 );
        scoreDisplay.setPosition(124, getHeight() - 134 );
        goalDisplay.setPosition( getWidth()/2 + 16, getHeight() - 134 );
        progressBar.setPosition( 81,getHeight() - 181 );
        // Children draw in the order added, so the background goes first and stays behind
        // everything else.
        addActor( background );
        addActor( scoreTitle );
        addActor( targetTitle );
        addActor( moveTitle );
        addActor( resourceDisplay );
        addActor( scoreDisplay );
        addActor( goalDisplay );
        addActor( progressBar );
    }

    @Override
    public void reset() {
        super.reset();
        // After the base reset, the goal display is put back at the spot the constructor gave it.
        children.get("TARGETS").setPosition(getWidth()/2 + 16,getHeight() - 134);
    }
}
