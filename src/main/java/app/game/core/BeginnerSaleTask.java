/*
 * Shared stateless runnable that marks the beginner sale as bought. The shop catalog is loaded
 * first so its store exists, then the flag is written and flushed and the items are reloaded.
 */
package app.game.core;

import com.badlogic.gdx.backends.android.AndroidPreferences;

import d.e.a.a.shop.ShopCatalog;

public final class BeginnerSaleTask implements Runnable {
    public static final BeginnerSaleTask INSTANCE = new BeginnerSaleTask();

    @Override
    public final void run() {
        ShopCatalog.ensureLoaded();
        AndroidPreferences prefsStore = (AndroidPreferences) ShopCatalog.store;
        prefsStore.putBoolean("beginner.sale.purchased", true);
        prefsStore.flush();
        ShopCatalog.loadItems(true);
    }
}
