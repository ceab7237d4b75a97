package app.ui.boost;

import app.board2.GameHelper;
import app.game.core.PlayerInventory;
import d.e.a.a.shop.PurchaseRecord;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Tappable boost button showing how many of its id the player owns.
 */
public class BoostItem extends BoostCountBadge {
    public String boostId2;

    public BoostItem(String str, String str2, PurchaseRecord purchaseRecord) {
        super(str);
        // The superclass boostId holds the icon region name; boostId2 holds the inventory id.
        this.boostId2 = str2;
        int num = PlayerInventory.getItemAmount(this.boostId2);
        setCount(num);
        UseBoostTask task = new UseBoostTask(this, str2, purchaseRecord);
        GameHelper.setupListenersSimple(this, task);
    }

    /**
     * Hit-tests only against its own bounds, so no child receives a touch outside the box.
     */
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        Actor result = null;
        // When touchable asks for touchable actors only, an untouchable button returns null.
        if (!touchable || isTouchable()) {
            if (isVisible()) {
                result = (x < 0.0f || x >= getWidth() || y < 0.0f || y >= getHeight()) ? null : this;
            }
        }
        return result;
    }

    /**
     * While a booster's guide is open its slot is lifted above the dimmer without its count
     * badge; enabling puts the badge back.
     */
    public void setEnabled(boolean enabled) {
        setCountVisible(enabled);
    }

    @Override
    public void reset() {
        int itemAmount = PlayerInventory.getItemAmount(this.boostId2);

        setCount(itemAmount);
    }
}
