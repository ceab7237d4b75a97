package app.ui.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Names a control in the application log each time it is clicked: the control's name, and where
 * given the place it sits in, such as "popup(Settings)" or "buy(1.99)".
 */
public class TaggedClickListener extends ClickListener {
    public final String name;
    public final String tag;

    public TaggedClickListener(String tag) {
        this(null, tag);
    }

    public TaggedClickListener(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Gdx.app.log("click", name == null ? tag : tag + " " + name);
    }
}
