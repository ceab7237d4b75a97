package app.popup;

import d.b.a.o.a.AndroidNet;

/**
 * Shared stateless instance that opens the terms page address.
 */
public final class TermsOpener implements Runnable {
  public static final TermsOpener INSTANCE = new TermsOpener();

  @Override
  public final void run() {
    ((AndroidNet) c.g.b.b.r).openURI("https://www.privacy.studio.example/terms");
  }
}
