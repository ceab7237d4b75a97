/*
 * Maps a language code to the level-goal tutorial text, with one English entry and one Russian
 * entry under "ru". A HashMap lookup by any other code returns null.
 */
package app.tutorial;

import java.util.HashMap;

public class LocalizedTexts extends HashMap<String, String> {
   public LocalizedTexts() {
      this.put("", "To complete the level reach\nthe goal using the available\nmoves!");
      this.put("ru", "Соберите в ряд 3 или\nболее одного цвета\nкамни, чтобы завершить\nуровень!");
   }
}
