package com.zentafen.three.game.ui.menu.panels;

import app.home.ScrollablePanel;

/** A page of the main screen's pager (WindowPager). */
public class MenuWindow extends ScrollablePanel {
    /** Set on the pager's main page. */
    public boolean selected;

    /** Shows the page's rows again, after a full-screen popup hid them (hideAll). */
    public void onShow() {
        showAll();
    }

    /** A plain page holds nothing of its own to reset; pages with content override this. */
    @Override
    public void reset() {
    }
}
