/*
 * Booster icon with a small count bubble centred at (68, 17). The label shows the count, or "+"
 * when the count is zero, and setCountVisible adds or removes both the bubble and the label. The
 * badge's size spans the icon's right and top edges and the bubble's bottom edge.
 */
package app.ui.boost;

import d.e.a.a.actor.SimpleActor;
import app.game.core.GameApp;
import app.game.hud.RegionImage;
import app.util.Utils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BoostCountBadge extends SimpleActor {
    public Label countLabel;
    /**
     * Starts at 0 while the label already shows "+", so a setCount(0) straight after construction
     * changes nothing and the label stays correct.
     */
    public int count;
    public String boostId;
    public RegionImage boostIcon;
    public RegionImage countBg;

    public BoostCountBadge(String str) {
        this.boostId = str;
        setTransform(false);
        this.countBg = new RegionImage("density_in_game_ui_atlas", "boost_count_cont");
        this.boostIcon = new RegionImage("density_in_game_ui_atlas", this.boostId);
        this.countBg.setOrigin(1);
        // Align 1 is centre, so (68, 17) is the bubble's centre point; the label below uses the
        // same point.
        this.countBg.setPosition(68.0f, 17.0f, 1);
        this.countLabel = GameApp.createLabel("+", GameApp.localize("boost_count"));
        this.countLabel.setAlignment(1);
        this.countLabel.setPosition(68.0f, 17.0f, 1);
        addActor(this.boostIcon);
        addActor(this.countBg);
        addActor(this.countLabel);
        // The height runs from the bubble's bottom to the icon's top; for example, an icon top of
        // 90 and a bubble bottom of 5 give 85.
        setSize(Math.max(this.boostIcon.getRight(), this.countBg.getRight()), this.boostIcon.getTop() - this.countBg.getY());
    }

    @Override
    public void act(float f) {
        // Transform only while scaled.
        if (getScaleX() != 1.0f) {
            setTransform(true);
        } else {
            setTransform(false);
        }
        super.act(f);
    }

    public void setCount(int i) {
        // An unchanged value skips the relabel and the repacking.
        if (i != this.count) {
            this.count = i;
            if (i == 0) {
                this.countLabel.setText("+");
                // pack resizes the label to the new text, and re-centring at (68, 17) afterwards
                // keeps wider numbers centred in the bubble.
                this.countLabel.pack();
                this.countLabel.setAlignment(1);
                this.countLabel.setPosition(68.0f, 17.0f, 1);
                return;
            }
            this.countLabel.setText(Utils.createBuilderFrom("").append(this.count).toString());
            this.countLabel.pack();
            this.countLabel.setAlignment(1);
            this.countLabel.setPosition(68.0f, 17.0f, 1);
        }
    }

    public void setCountVisible(boolean z) {
        if (!z) {
            this.countBg.remove();
            this.countLabel.remove();
        } else {
            addActor(this.countBg);
            addActor(this.countLabel);
        }
    }
}
