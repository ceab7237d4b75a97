/*
 * Titled popup base whose subclasses supply content and footer groups; contentGroup holds the
 * SlidingPopup that shows them.
 */
package app.popup;

import app.popup.reward.action.SlidingPopup;
import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class ExitDialog extends TitledPopup {
   public SlidingPopup contentGroup;

   public ExitDialog(String title, int dimmerLevel) {
      super(title, dimmerLevel);
   }

   public abstract Group createContent();

   public abstract Group createFooter();
}
