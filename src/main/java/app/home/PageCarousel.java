/*
 * Horizontal pager over a fixed array of ScrollablePanel pages that are placed side by side. A
 * page change is asked for by setting pendingPage. reset() then jumps all pages there at once,
 * while slideToPage() animates them over 0.6 s. Both mark only the current page visible. hideAll
 * and showAll forward to the current page alone, so currentPage must index a filled slot before
 * they are called.
 */
package app.home;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.config.ScreenMetrics;
import com.badlogic.gdx.math.Interpolation;

public class PageCarousel extends ScrollablePanel {
    public ScrollablePanel[] pages;
    public int pendingPage;
    public int currentPage;
    public Interpolation easing;

    /** Told of page changes; the constructor takes one, the pager itself keeps none. */
    public interface PageCarouselCallback {
    }

    public PageCarousel(int pageCount, PageCarouselCallback callback) {
        // Both indices start at -1, so the first reset or slide with pendingPage set always counts
        // as a change.
        this.pendingPage = -1;
        this.currentPage = -1;
        this.easing = Interpolation.pow2OutInverse;
        // The slots start empty, and every slot must be filled before reset(), which calls reset()
        // on each page.
        this.pages = new ScrollablePanel[pageCount];

        // Both layers are 480 x 800 and centred on the carousel.
        contentLayer.setSize(480, 800);
        contentLayer.setPosition(getWidth() / 2, getHeight() / 2, 1);
        topLayer.setSize(480, 800);
        topLayer.setPosition(getWidth() / 2, getHeight() / 2, 1);
    }

    @Override
    public void hideAll() {
        this.pages[this.currentPage].hideAll();
    }

    @Override
    public void showAll() {
        this.pages[this.currentPage].showAll();
    }

    @Override
    public void reset() {
        ScrollablePanel[] allPages = this.pages;
        int count = allPages.length;

        for (int i = 0; i < count; ++i) {
            ScrollablePanel page = allPages[i];
            page.reset();
        }

        if (this.currentPage != this.pendingPage) {
            // One page step is 480 plus twice the side offset, and every page moves by that step
            // times the index difference. For example, with an offset of 0, going from page 0 to
            // page 2 moves all pages by -960, which brings page 2 into page 0's place.
            float offset = (float) ((480 + ScreenMetrics.getOffsetX() * 2)) * (float) (this.currentPage - this.pendingPage);
            this.currentPage = this.pendingPage;

            for (int index = 0; index < this.pages.length; ++index) {
                this.pages[index].moveBy(offset, 0.0F);

                if (index == this.currentPage) {
                    this.pages[index].visibleFlag = true;
                } else {
                    this.pages[index].visibleFlag = false;
                }
            }
        }

    }

    public void slideToPage() {
        int newPage = this.pendingPage;
        if (this.currentPage != newPage) {
            float offset = (float) ((480 + ScreenMetrics.getOffsetX() * 2)) * (float) (this.currentPage - newPage);
            this.currentPage = newPage;

            for (int index = 0; index < this.pages.length; ++index) {
                // Every page gets the same moveBy action, so they keep their spacing. visibleFlag
                // changes right away, not when the slide ends.
                this.pages[index].addAction(Actions.moveBy(offset, 0.0F, 0.6F, this.easing));

                if (index == this.currentPage) {
                    this.pages[index].visibleFlag = true;
                } else {
                    this.pages[index].visibleFlag = false;
                }
            }
        }

    }
}
