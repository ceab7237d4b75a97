package app.game.core;

import d.b.a.o.a.p;

import d.e.a.a.shop.ShopCatalog;

public final class BeginnerSaleTask implements Runnable {
    public static final BeginnerSaleTask INSTANCE = new BeginnerSaleTask();

    @Override
    public final void run() {
        // The catalog store must be loaded before writing, and items reload afterwards to reflect
        // the purchase.
        ShopCatalog.ensureLoaded();
        p prefsStore = (p) ShopCatalog.store;
        prefsStore.b();
        prefsStore.b.putBoolean("beginner.sale.purchased", true);
        prefsStore.c();
        ShopCatalog.loadItems(true);
    }
}
