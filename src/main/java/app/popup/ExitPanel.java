package app.popup;

import app.popup.reward.action.SlidingPopup;
import com.badlogic.gdx.math.Rectangle;

/**
 * Sliding content area of an ExitDialog; keeps a reference to the dialog that owns it.
 */
public class ExitPanel extends SlidingPopup {
   public final ExitDialog owner;

   public ExitPanel(ExitDialog dialog, Rectangle bounds) {
      super(bounds);
      this.owner = dialog;
   }
}
