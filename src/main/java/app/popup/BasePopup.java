package app.popup;

/**
 * The wooden popup with a title and an exit button, under the name the chest, starter offer and
 * victory popups use.
 */
public class BasePopup extends PopupBase {

    public BasePopup(String title, int levelIndex) {
        super(title, levelIndex);
    }

    public BasePopup(int levelIndex) {
        super(levelIndex);
    }
}
