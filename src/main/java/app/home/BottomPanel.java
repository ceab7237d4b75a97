/*
 * Lays out the home screen's bottom bar: a background image with the settings, crown and home
 * buttons over it. The constructor adds the background first and then the buttons in list order,
 * so scene2d draws the buttons on top. Only the background and the home button go into the
 * children map, under "bottom_panel" and "home". reset() then positions the buttons left to right
 * in the order of the buttons list.
 */
package app.home;

import d.e.a.a.actor.ActorGroup;
import d.e.a.a.actor.SimpleActor;
import app.game.hud.RegionImage;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;
import java.util.Iterator;

public class BottomPanel extends ActorGroup {
    public SettingsButton leftButton;
    public CrownButton centerButton;
    public HomeButton homeButton;
    public ArrayList<Actor> buttons;

    public BottomPanel() {
        // The panel's size is copied from the background region, so reset() can work from
        // getWidth() and getHeight() only after this runs.
        setTransform(false);
        SimpleActor background = new RegionImage("meta_atlas", "bottom_panel");
        this.leftButton = new SettingsButton();
        this.centerButton = new CrownButton();
        this.homeButton = new HomeButton();
        this.buttons = new ArrayList<>();
        // This order decides the left-to-right order that reset() lays out.
        this.buttons.add(this.leftButton);
        this.buttons.add(this.centerButton);
        this.buttons.add(this.homeButton);
        this.setSize(background.getWidth(), background.getHeight());
        this.children.put("bottom_panel", background);
        this.children.put("home", this.homeButton);
        this.addActor(background);
        Iterator<Actor> iterator = this.buttons.iterator();

        while (iterator.hasNext()) {
            Actor actor = iterator.next();
            this.addActor(actor);
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    @Override
    public void reset() {
        // This is the y of the buttons' vertical centre (Align.center = 1 below), 58.5 below the
        // panel top.
        float y = this.getHeight() - 58.5F;
        // Spread the buttons evenly between the left button and the home button.
        float startX = 105.0F - this.leftButton.getWidth() / 2.0F;
        float homeLeft = this.getWidth() - this.homeButton.getWidth() - 15.0F;
        float endX = this.homeButton.getWidth() / 2.0F + homeLeft;
        float count = this.buttons.size();
        // The gap is the free span divided into count + 1 parts, using the home button's width for
        // every slot; e.g. panel 480, all buttons 90: startX 60, endX 420, spacing (360 - 270) / 4
        // = 22.5.
        float spacing = (endX - startX - this.homeButton.getWidth() * count) / (count + 1.0F);
        float offset = startX + spacing;
        Iterator<Actor> iterator = this.buttons.iterator();

        while (iterator.hasNext()) {
            Actor actor = iterator.next();
            // Align.left = 8 places each button's left edge at offset, which then steps by that
            // button's own width plus the spacing, giving 82.5, 195, 307.5 in the example above.
            actor.setX(offset, 8);
            actor.setY(y, 1);
            offset = actor.getWidth() + offset + spacing;
        }

    }
}
