package app.ui.util;

import com.badlogic.gdx.math.Rectangle;

/**
 * A chest reward: the item id, the icon region drawn on its card, and where the icon sits on the
 * card.
 */
public class ItemEntry
{
    public final String id;
    public final String iconName;
    public final Rectangle rect;

    public ItemEntry (String id, String iconName, Rectangle rect)
    {
        this.id = id;
        this.iconName = iconName;
        this.rect = rect;
    }
}
