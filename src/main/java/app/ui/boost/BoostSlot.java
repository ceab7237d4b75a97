/*
 * Slot on the booster bar for one booster id. It holds the matching BoostItem and a
 * BoostClosedButton and shows one of the two. reset shows the item, with its count refreshed, when
 * PlayerInventory reports the id unlocked, and shows the closed button otherwise.
 */
package app.ui.boost;

import d.e.a.a.actor.SimpleActor;
import app.game.core.PlayerInventory;

public class BoostSlot extends SimpleActor {
    public String boostId;
    public BoostItem boostItem;
    public BoostClosedButton closeButton;

    public BoostSlot(String str) {
        setTransform(false);
        this.boostId = str;
        int i = -1;
        // The switch and the nested ternary map ARROW_ID, HAMMER_ID, ROCKET_ID and SHUFFLE_ID
        // through the codes 1, 0, 2 and 3 to their boost classes.
        switch (str) {
            case "ARROW_ID":
                i = 1;
                break;
            case "HAMMER_ID":
                i = 0;
                break;
            case "ROCKET_ID":
                i = 2;
                break;
            case "SHUFFLE_ID":
                i = 3;
                break;
        }
        this.boostItem = i != 0 ? i != 1 ? i != 2 ? i != 3 ? null : new ShuffleBoost() : new RocketBoost() : new ArrowBoost() : new HammerBoost();

        this.closeButton = new BoostClosedButton();
        setSize(this.boostItem.getWidth(), this.boostItem.getHeight());
        reset();
    }

    @Override
    public void reset() {
        // Removing both actors first means a repeated reset never leaves the other actor attached.
        this.boostItem.remove();
        this.closeButton.remove();
        if (PlayerInventory.isItemUnlocked(this.boostId)) {
            this.boostItem.reset();
            addActor(this.boostItem);
            return;
        }
        addActor(this.closeButton);
    }
}
