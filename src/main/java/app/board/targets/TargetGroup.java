package app.board.targets;

import app.effects.Particle;
import com.badlogic.gdx.utils.Pool;

public class TargetGroup extends Particle implements Pool.Poolable {
    /**
     * Half a unit wider than ITEM_SPACING.
     */
    public static final float SPACING = Item.ITEM_SPACING + 0.5F;
    public static int[] DEFAULT_ORDER = {0, 1, 2, 3, 4};
    
    public int count;
    public Item[] items;

    // Type 7 matches any present item
    public boolean containsType(int type) {
        // Null entries are skipped, so even type 7 is false when the array is empty or all null;
        // requires setItems since the last reset.
        Item[] all = items;
        int length = all.length;
        for (int index = 0; index < length; index++) {
            Item item = all[index];
            if (item != null && (item.type == type || type == 7)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the caller's array as is; every entry must be non-null.
     */
    public void setItems(Item[] items) {
        count = items.length;
        this.items = items;
        // Items sit in one row at y 8, the first at x 7, each next one SPACING further.
        for (int i = 0; i < count; i++) {
            Item item = this.items[i];
            item.x = ((i * SPACING) + 7.0f);
            item.y = 8.0f;
        }
    }

    /** The stage target test of BoardEffects: the same as containsType. */
    public boolean accepts(int type) {
        return containsType(type);
    }

    /** Where the group is drawn from its tile: the shake's current position. */
    public float originX;
    public float originY;
    /** Items taken so far. */
    public float hits;
    /** Time left of the hit shake (GameConfig.hitTime when an item is taken). */
    public float hitTimer;
    /** Strength of the hit shake. */
    public float pulse;

    @Override
    public void act(float delta) {
        // While the hit timer runs the group shakes at pulse; then the shake dies away.
        if (hitTimer > 0) {
            hitTimer -= delta;
            spread = pulse;
        } else {
            spread = 0;
        }
        super.act(delta);
        originX = posX;
        originY = posY;
    }

    @Override
    public void reset() {
        items = null;
        count = 0;
        hits = hitTimer = pulse = 0;
        originX = originY = posX = posY = velX = velY = spread = 0;
    }
}
