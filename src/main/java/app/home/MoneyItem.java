/*
 * Shows the player's coin count in a bounce-wrapped container. A tap on it runs
 * MoneyItemClickTask. The count can be changed in three ways: addMoney adds a delta, setMoney sets
 * a new value and skips it if unchanged, and reset re-reads the inventory. Each change re-packs
 * the label and re-centres it at (115, 26), because pack() changes its size and the centre
 * alignment has to be applied again.
 */
package app.home;

import app.board2.GameHelper;
import app.effects3.BouncingWrapper;
import d.e.a.a.actor.SimpleActor;
import com.zentafen.three.game.ui.menu.panels.CounterItem;
import app.game.core.GameApp;
import app.game.core.GameConfig;
import app.game.core.PlayerInventory;
import app.game.hud.RegionImage;
import app.game.rewards.GameTaskScheduler;
import app.util.Utils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class MoneyItem extends CounterItem {
    public static final Color labelFont;
    public Group root;
    public int money;
    public Label amountLabel;
    public BouncingWrapper bounceWrapper;

    public MoneyItem() {
        root = new Group();
        root.setTransform(false);
        Actor background = new RegionImage("meta_atlas", "money_cont");
        this.money = 0;
        money = PlayerInventory.getCoins();
        // The count starts below the inventory total by the coins still pending, so addAmount
        // calls can bring it up to the full value as they arrive.
        money -= GameTaskScheduler.pendingCoins;
        this.amountLabel = GameApp.createStyledLabel(Utils.appendIntAndToString(new StringBuilder(), this.money, ""), GameApp.localize("money_count_upper_panel"), labelFont, "main");
        root.addActor(background);
        root.addActor(this.amountLabel);
        root.setSize(background.getWidth(), background.getHeight());
        // Origin 1 is the centre, so the bounce wrapper's scaling grows and shrinks the root
        // around its middle.
        root.setOrigin(1);
        this.amountLabel.setPosition(115.0F, 26.0F, 1);
        // The 0.1 and -0.1 bounds, and the cycle length of 0.1 set next, feed the wrapper's
        // bounce.
        this.bounceWrapper = new BouncingWrapper<>(root, 0.1, -0.1);
        this.bounceWrapper.cycleLength = 0.1;
        this.addActor(this.bounceWrapper);
        this.setSize(root.getWidth(), root.getHeight());
        GameHelper.setupListenersSimple(this, new MoneyItemClickTask(this));
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (!this.isVisible()) {
            return null;
        } else {
            return x >= 0.0F && x < this.getWidth() && y >= 0.0F && y < this.getHeight() ? this : null;
        }
    }

    public void addMoney(int delta) {
        this.money += delta;
        this.amountLabel.setText("" + this.money);
        this.amountLabel.pack();
        this.amountLabel.setPosition(115.0F, 26.0F, 1);
    }

    public void setMoney(int newAmount) {
        // An equal amount returns early, which avoids a re-pack and re-layout of the label.
        if (this.money != newAmount) {
            this.money = newAmount;
            this.amountLabel.setText("" + newAmount);
            this.amountLabel.pack();
            this.amountLabel.setPosition(115.0F, 26.0F, 1);
        }

    }

    @Override
    public void reset() {
        // Unlike the constructor, this reads the full coin count without subtracting pending
        // coins.
        this.money = PlayerInventory.getCoins();
        this.amountLabel.setText("" + this.money);
        this.amountLabel.pack();
        this.amountLabel.setPosition(115.0F, 26.0F, 1);
    }

    static {
        labelFont = GameConfig.colorPrimary;
    }

    /** addMoney under the name the coin reward task calls as each coin lands. */
    public void addAmount(int delta) {
        addMoney(delta);
    }
}
