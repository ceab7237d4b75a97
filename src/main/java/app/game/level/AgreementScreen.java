package app.game.level;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

import app.game.core.App;
import app.popup.EntranceDialog;

/**
 * Agreement dialog. Closing it records the "after.agreement" event
 * and switches to the main tutorial screen.
 */
public class AgreementScreen extends EntranceDialog {

    public AgreementScreen(LoadingScreen loadingScreen) {
    }

    /**
     * The screen switch runs before super.close(), so the new screen is already set when the popup
     * finishes closing.
     */
    @Override
    public boolean close() {
        App.sendEvent("after.agreement");

        // Transition from loading to the main tutorial screen
        LevelScreen next = new MainTutorialScreen();
        next.prepare();
        App.runGc();
        Game game = App.instance;
        Screen current = game.getScreen();
        if (current != null) {
            // Dispose the screen being replaced
            current.dispose();
        }
        // The new screen is prepared before the old one is disposed, so only the old screen is
        // torn down.
        game.setScreen(next);

        return super.close();
    }
}
