/*
 * Step that switches the app to the StarChestItem scene the first time begin runs and is done
 * right after.
 */
package app.game.rewards;

import app.game.core.App;
import app.game.level.StarChestItem;

public class UnlockStep
extends BaseStep {
    public boolean done;

    public UnlockStep() {
        this.done = false;
    }

    @Override
    public void begin() {
        if (!this.done) {
            App.instance.setScene(StarChestItem.class);
            this.done = true;
            return;
        }
        // When already done, begin switches no scene; reset clears done so a reused instance
        // switches again.
        this.done = true;
    }

    @Override
    public int getId() {
        return 8;
    }

    @Override
    public boolean isDone() {
        return this.done;
    }

    @Override
    public void reset() {
        this.done = false;
    }
}
