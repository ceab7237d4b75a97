/*
 * Builds a badge: a tinted background region with centered text in the light theme color, sized to
 * the background and scaled about its center.
 */
package app.popup.shop;

import d.e.a.a.actor.SimpleActor;
import app.effects3.BlendedLabel;
import app.game.core.App;
import app.game.core.GameConfig;
import app.game.hud.TintedImage;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class IconLabel extends SimpleActor {
   public static final Color font;

   public IconLabel(String text, String bundleString) {
      Actor bg = new TintedImage(App.getRegionFromAtlas("shop_atlas", "lbl_batch"));
      BlendedLabel label = App.createFontLabel(text, bundleString, font);
      label.setAlignment(1);
      label.layout();
      // Align 1 places the label's center on the background's center, raised by 5 units.
      label.setPosition(bg.getX(1), bg.getY(1) + 5, 1);
      this.setSize(bg.getWidth(), bg.getHeight());
      this.setOrigin(1);
      this.addActor(bg);
      this.addActor(label);
   }

   static {
      font = GameConfig.colorLight;
   }
}
