/*
 * Runnable that copies the current inventory coin count into the given MoneyItem through setMoney,
 * so nothing is redrawn when the value is unchanged.
 */
package app.home;

import app.game.core.PlayerInventory;

public final class MoneyRefreshTask implements Runnable {
    public final MoneyItem moneyItem;

    @Override
    public final void run() {
        MoneyItem item = this.moneyItem;
        int coins = PlayerInventory.getCoins();
        item.setMoney(coins);
    }

    public MoneyRefreshTask(MoneyItem moneyItem) {
        this.moneyItem = moneyItem;
    }
}
