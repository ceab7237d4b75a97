/*
 * Shared stateless runnable that opens a fixed terms web address through the Android network
 * backend; the cast fails unless Gdx.net is the Android implementation.
 */
package app.popup;

import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.Gdx;

public final class TermsOpener implements Runnable {
  public static final TermsOpener INSTANCE = new TermsOpener();

  @Override
  public final void run() {
    ((AndroidNet) Gdx.net).openURI("https://www.privacy.studio.example/terms");
  }
}
