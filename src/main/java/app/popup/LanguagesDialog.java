/*
 * Language picker with two cover buttons stacked in the middle of the popup. The button for the
 * locale the resources currently use is dimmed and gets no listener. Each other button runs
 * LocaleChangeAction with its own locale.
 */
package app.popup;

import app.game.core.GameApp;
import app.board2.GameHelper;
import app.game.hud.RegionImage;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class LanguagesDialog extends TitledPopup {
   public LanguagesDialog() {
      super(GameApp.getBundleString("languages_popup_title"), 3);
      this.buildContent(this.content);
   }

   public Group createLanguageButton(String locale, String imageName) {
      // The match with the loaded locale ignores case.
      boolean isCurrent = GameApp.getResources().getLocale().equalsIgnoreCase(locale);
      RegionImage background = new RegionImage("popups_atlas", isCurrent ? "lang_current_btn" : "lang_select_btn");
      Actor cover = new RegionImage("popups_atlas", imageName);
      cover.setColor(1.0F, 1.0F, 1.0F, isCurrent ? 0.4F : 1.0F);
      Group button = new Group() {
         @Override
         public void act(float delta) {
            super.act(delta);
            // Transform is on only while the group is scaled, so a scale effect renders; at scale
            // 1 it is off, and libGDX then draws the children without applying a transform matrix.
            if (MathUtils.isEqual(this.getScaleX(), 1.0F)) {
               this.setTransform(false);
            } else {
               this.setTransform(true);
            }
         }
      };
      button.addActor(background);
      button.addActor(cover);
      button.setSize(cover.getWidth(), cover.getHeight());
      if (!isCurrent) {
         GameHelper.setupListenersSimple(button, new LocaleChangeAction(locale));
      }

      return button;
   }

   @Override
   public void buildContent(Group container) {
      this.layoutContent(this.content);
      Actor englishButton = this.createLanguageButton("", "eng_lang_cover");
      Actor russianButton = this.createLanguageButton("ru", "rus_lang_cover");
      container.addActor(englishButton);
      container.addActor(russianButton);
      englishButton.setX(container.getWidth() / 2.0F - englishButton.getWidth() / 2.0F);
      russianButton.setX(container.getWidth() / 2.0F - russianButton.getWidth() / 2.0F);
      // English sits normalizeScale(200) below the top, and Russian sits one button height plus
      // the spacing under it. A 600-high container, 80-high buttons and unchanged scaling give y
      // values of 400 and 307.
      float top = container.getHeight() - GameHelper.normalizeScale(200.0F);
      englishButton.setY(top);
      float spacing = GameHelper.normalizeScale(13.0F);
      russianButton.setY(top - (englishButton.getHeight() + spacing));
   }
}
