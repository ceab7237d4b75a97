/*
 * Shared Runnable that opens a fixed privacy-policy URI through libGDX networking, casting Gdx.net
 * to AndroidNet, so it needs the Android backend.
 */
package app.popup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidNet;

public final class OpenPrivacyPolicyAction implements Runnable {
    public static final OpenPrivacyPolicyAction INSTANCE = new OpenPrivacyPolicyAction();

    public OpenPrivacyPolicyAction() {
    }

    @Override
    public final void run() {
        ((AndroidNet) Gdx.net).openURI("https://www.privacy.example");
    }
}
