/*
 * Singleton stack of popups on one Group. Index 0 is the top, newest popup; the last entry is the
 * bottom one whose dimmer Popup uses when popups are stacked.
 */
package app.popup.reward;

import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Iterator;
import java.util.LinkedList;

public class PopupManager {
    public static PopupManager INSTANCE;
    public Group stage;
    public LinkedList<Popup> popups = new LinkedList<Popup>();

    public static PopupManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PopupManager();
        }
        return INSTANCE;
    }

    /**
     * Switching to a different group drops every popup at once, without its close animation.
     */
    public static PopupManager attachTo(Group stage) {
        if (INSTANCE == null) {
            INSTANCE = new PopupManager();
        }
        if (INSTANCE.stage != stage) {
            INSTANCE.removeAll();
        }
        INSTANCE.stage = stage;
        return INSTANCE;
    }

    public Popup get(int index) {
        return this.popups.get(index);
    }

    public Popup peekLast() {
        return this.popups.getLast();
    }

    public boolean isEmpty() {
        return this.popups.isEmpty();
    }

    public void closeAll() {
        while (this.closeTop()) {
        }
    }

    public void removeAll() {
        while (this.popups.peekFirst() != null) {
            this.popups.pop().remove();
        }
    }

    /**
     * On a successful close, the top entry is removed and the popup now on top is focused if it is
     * not already.
     */
    public boolean closeTop() {
        if (this.popups.peekFirst() != null) {
            if (this.popups.peekFirst().requestClose()) {
                if (this.popups.peekFirst() != null) {
                    this.popups.removeFirst();
                }
                if (this.popups.peekFirst() != null && !this.popups.peekFirst().focused) {
                    this.popups.getFirst().focus();
                }
                return true;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false if the popup refused to close. Otherwise it returns whether the popup was in
     * the stack, and refocuses the new top.
     */
    public boolean closeSpecific(Popup popup) {
        if (!popup.close()) {
            return false;
        }
        boolean removed = this.popups.remove(popup);
        if (this.popups.peekFirst() != null && !this.popups.getFirst().focused) {
            this.popups.getFirst().focus();
        }
        return removed;
    }

    public void replaceTop(Popup popup) {
        if (this.popups.peekFirst() != null) {
            Popup existing = this.popups.peekFirst();
            // The old top is removed even if its close call returned false.
            existing.close();
            this.popups.remove(existing);
        }
        this.pushPopup(popup);
    }

    public void pushPopup(Popup popup) {
        // With no stage attached, the popup is neither stacked nor shown.
        if (this.stage != null) {
            Iterator<Popup> iterator = this.popups.iterator();
            while (iterator.hasNext()) {
                Popup p = iterator.next();
                // Every popup already shown fades its content out through unfocus before the new
                // one is put on top.
                p.focused = true;
                p.unfocus();
            }
            this.popups.addFirst(popup);
            this.stage.addActor(popup);
            popup.show();
        }
    }

    public int getPopupCount() {
        return this.popups.size();
    }

}
