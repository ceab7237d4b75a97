/*
 * Shared stateless runnable that opens a fixed privacy web address through the Android network
 * backend.
 */
package app.popup;

import com.badlogic.gdx.backends.android.AndroidNet;
import com.badlogic.gdx.Gdx;

public final class PrivacyPolicyOpener implements Runnable {
  public static final PrivacyPolicyOpener INSTANCE = new PrivacyPolicyOpener();

  @Override
  public final void run() {
    ((AndroidNet) Gdx.net).openURI("https://privacy.studio.example");
  }
}
