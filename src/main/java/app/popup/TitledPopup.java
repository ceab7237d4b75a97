package app.popup;

/**
 * The wooden popup with a title and an exit button, under the name its subclasses use.
 */
public class TitledPopup extends PopupBase {

    public TitledPopup(String title, int levelIndex) {
        super(title, levelIndex);
    }

    public TitledPopup(int levelIndex) {
        super(levelIndex);
    }
}
