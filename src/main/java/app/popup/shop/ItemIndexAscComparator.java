/*
 * Orders shop items by ascending sortOrder, so 3 comes before 7. The shared INSTANCE works because
 * the comparator holds no state.
 */
package app.popup.shop;

import d.e.a.a.shop.ShopItem;

import java.util.Comparator;

public final class ItemIndexAscComparator implements Comparator<ShopItem> {
    public static final ItemIndexAscComparator INSTANCE = new ItemIndexAscComparator();

    public ItemIndexAscComparator() {
    }

    @Override
    public int compare(ShopItem itemPackage, ShopItem itemPackage2) {
        return itemPackage.sortOrder - itemPackage2.sortOrder;
    }

}
