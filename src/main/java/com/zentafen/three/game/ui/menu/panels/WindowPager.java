package com.zentafen.three.game.ui.menu.panels;

import app.home.PageCarousel;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * The main screen's pager: a PageCarousel whose pages are MenuWindows, with one main page that
 * back and the home button return to.
 */
public class WindowPager extends PageCarousel {
    public MenuWindow[] windows;
    public int mainIndex = -1;
    public int currentIndex;
    public Group content;

    public WindowPager(int windowCount) {
        super(windowCount, null);
        // One array serves both names, so PageCarousel's reset and slides see the same pages.
        windows = new MenuWindow[windowCount];
        pages = windows;
        content = contentLayer;
    }

    /** Makes a pager with room for the main screen's two pages. */
    public static class Builder {
        public int windowCount = 2;
        public WindowPager pager = new WindowPager(windowCount);
    }

    public MenuWindow getCurrent() {
        return windows[currentPage];
    }

    public void refresh() {
        reset();
    }

    public void showMain() {
        returnHome();
    }

    /** Slides back to the main page. */
    public void returnHome() {
        pendingPage = mainIndex;
        slideToPage();
        currentIndex = currentPage;
    }
}
