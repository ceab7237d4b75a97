/*
 * Orders shop items by ascending sortOrder using the difference of the two values. INSTANCE is a
 * shared comparator with no state.
 */
package app.popup.shop;

import d.e.a.a.shop.ShopItem;

import java.util.Comparator;

public final class ItemIndexComparator implements Comparator<ShopItem> {
    public static final ItemIndexComparator INSTANCE = new ItemIndexComparator();

    public ItemIndexComparator() {
    }

    @Override
    public int compare(ShopItem itemPackage, ShopItem itemPackage2) {
        return itemPackage.sortOrder - itemPackage2.sortOrder;
    }

}
