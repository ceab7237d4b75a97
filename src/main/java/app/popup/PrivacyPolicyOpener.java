package app.popup;

import d.b.a.o.a.AndroidNet;

/**
 * Shared stateless instance that opens the privacy policy address.
 */
public final class PrivacyPolicyOpener implements Runnable {
  public static final PrivacyPolicyOpener INSTANCE = new PrivacyPolicyOpener();

  @Override
  public final void run() {
    ((AndroidNet) c.g.b.b.r).openURI("https://privacy.studio.example");
  }
}
