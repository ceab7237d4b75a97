package app.popup;

import app.util.Game;

/**
 * Shared instance that opens the privacy policy page through the platform object.
 */
public final class OpenPrivacyPolicyAction implements Runnable {
    public static final OpenPrivacyPolicyAction INSTANCE = new OpenPrivacyPolicyAction();

    public OpenPrivacyPolicyAction() {
    }

    @Override
    public final void run() {
        ((d.b.a.o.a.o) Game.platform).a("https://www.privacy.example");
    }
}
