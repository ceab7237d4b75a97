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
      // The dialog's content goes on the left panel and its footer on the right one, which
      // slideOut brings into view.
      leftPanel.addActor(dialog.createContent());
      rightPanel.addActor(dialog.createFooter());
   }
}
