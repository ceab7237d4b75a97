package app.game.level;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.DailyBonus;
import com.zentafen.three.game.Game;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.Inventory;
import app.game.core.GameSaveData;
import com.zentafen.three.game.events.BoosterUnlockEvent;
import com.zentafen.three.game.events.CrownRushPresentEvent;
import app.game.rewards.OverlayFadeStep;
import com.zentafen.three.game.events.EventQueue;
import com.zentafen.three.game.events.FirstAdvanceEvent;
import com.zentafen.three.game.events.RateRequestEvent;
import com.zentafen.three.game.events.RewardEvent;
import com.zentafen.three.game.events.StarChestPresentEvent;
import app.game.rewards.StarChestTutorialStep;
import com.zentafen.three.game.tutorial.TutorialLayer;
import com.zentafen.three.game.ui.ItemPanel;
import com.zentafen.three.game.ui.menu.panels.CenterWindow;
import com.zentafen.three.game.ui.menu.panels.CounterItem;
import com.zentafen.three.game.ui.menu.panels.LeftWindow;
import com.zentafen.three.game.ui.menu.panels.MenuBar;
import com.zentafen.three.game.ui.menu.panels.MenuWindow;
import com.zentafen.three.game.ui.menu.panels.ResourceType;
import com.zentafen.three.game.ui.menu.panels.WindowPager;
import com.zentafen.three.game.ui.popups.PopupManager;
import com.zentafen.three.game.ui.popups.dialogs.ExitPopup;
import com.velnedex.ScreenSize;
import app.game.rewards.GameTaskScheduler;
import app.game.core.App;
import app.panels.MainPanel;
import app.home.HomeScreen;

import java.util.Date;

public class MainScreen extends BaseScreen {
    
    public Group rootGroup;
    public MenuBar backgroundGroup;
    public Group topGroup = new Group();
    public Group overlayGroup = new Group();
    public static Group bottomGroup = new Group();
    
    public WindowPager windows;
    public CenterWindow secondaryWindow;
    public LeftWindow mainWindow;
    
    public static TutorialLayer tutorialLayer;

    /**
     * The home page and the upper and bottom panels it is laid out against. HomeScreen reads
     * mainPanel in its constructor, so mainPanel must be set before windowRef is built.
     */
    public static MainPanel mainPanel;
    public static HomeScreen windowRef;
    
    public static MainScreen instance;
    
    /**
     * A null instance means init has not run yet, so the screen is shown by class; otherwise
     * the existing screen is reused.
     */
    public static void showSelf() {
        if (instance == null) {
            App.instance.setScene(MainScreen.class);
        } else {
            App.instance.setScreen(instance);
        }
    }
    
    /** A chest screen disposes the home it replaced (App.setScene): showSelf then builds a new one. */
    @Override
    public void dispose() {
        super.dispose();
        if (instance == this) instance = null;
    }

    public static MainScreen getInstance() {
        return instance;
    }
    
    public static void clear() {
        instance = null;
    }
    
    /**
     * Shows the current page again and points popups back at this screen's overlay layer.
     */
    public final void showMainWindow() {
        windows.getCurrent().onShow();
        PopupManager.setLayer(overlayGroup);
    }

    /**
     * Hides the current page's rows behind a full-screen popup (ShopPopup); showMainWindow shows
     * them again.
     */
    public final void hideMainWindow() {
        windows.getCurrent().hideAll();
    }
    
    /**
     * Refreshes the pages and the bars, then the coin counter, as show does.
     */
    public static void refreshWindow() {
        instance.windows.refresh();
        instance.backgroundGroup.refresh();
        instance.updateMoneyItem();
    }

    public final void updateMoneyItem() {
        ItemPanel bgComponents = (ItemPanel) backgroundGroup.getPanel(MenuBar.RESOURCES);
        CounterItem comp = (CounterItem) bgComponents.getItem(ResourceType.COINS);
        // Coins still waiting in the event queue are left out of the counter. For example, 500
        // coins with 100 pending shows 400.
        comp.setValue(Inventory.getCoins() - EventQueue.pendingCoins);
    }
    
    @Override
    public final void pause() {
        super.pause();
    }

    @Override
    public final void show() {
        // The cumulative level is refreshed before the level is read below.
        Game.getProgress().refreshCumulativeLevel();
        PopupManager.setLayer(overlayGroup);
        super.show();
        // This relies on init having set instance, and it hides any tutorial left open from a
        // previous visit.
        instance.tutorialLayer.clear();
        instance.tutorialLayer.fadeOut();
        int level = Game.getProgress().getLevel();
        GameSaveData progress = Game.getProgress();
        // The first play time is stored only once and is never overwritten.
        if (!progress.dataStore.contains("first.play.date")) {
            progress.dataStore.putLong("first.play.date", new Date().getTime()).flush();
        }

        String questId = null; 
        
        // Levels 10, 13, 17 and 20 each unlock one booster.
        switch (level) {
           case 10:
               questId = "HAMMER_ID";
               break;
           case 20:
               questId = "SHUFFLE_ID";
               break;
          case 17:
               questId = "ROCKET_ID";
               break;
          case 13:
               questId = "ARROW_ID";
               break;
        }
        // The flag is set before the grant, so the unlock and the 4 free boosters are given once
        // per booster.
        if (questId != null && ! Game.getProgress().hasFlag(questId)) {
           Game.getProgress().setFlag(questId, true);
           BoosterUnlockEvent msg =Pools.obtain(BoosterUnlockEvent.class);
           Inventory.unlock(questId);
           Inventory.add(questId, 4);
           msg.done = false;
           msg.key = questId;
           EventQueue.add(msg);
        }
     
        // The stored threshold defaults to RATE_REQUEST_LEVEL. The request is queued once the
        // level reaches it.
        if (Game.getProgress().dataStore.getInteger("next.rate.request", GameConstants.RATE_REQUEST_LEVEL) <= level)
            EventQueue.add(Pools.obtain(RateRequestEvent.class));
        
        // Each entry below is queued only while its flag is unset, so every one-time presentation
        // keeps coming back until something sets that flag.
        EventQueue.add(Pools.obtain(RewardEvent.class));
        EventQueue.add(Pools.obtain(StarChestTutorialStep.class));

        if (level >= GameConstants.STAR_CHEST_LEVEL && !Game.getProgress().hasFlag("flag.star.chest.present")) {
            EventQueue.add(new StarChestPresentEvent());
        }

        if (level >= GameConstants.CROWN_RUSH_LEVEL && !Game.getProgress().hasFlag("flag.crown.rush.present")) {
            EventQueue.add(new CrownRushPresentEvent());
        }
        
        if (DailyBonus.isAvailable() && !Game.getProgress().hasFlag("flag.daily.bonus")) {
            EventQueue.add(new OverlayFadeStep());
        }
        
        if (!Game.getProgress().hasFlag("flag.first.advance")) {
            EventQueue.add(new FirstAdvanceEvent());
        }
        // The offers (VIP, starter, weekend, ads-free) are queued after the presentations.
        GameTaskScheduler.queueOffers();

        // Refreshing happens after all events are queued, so the coin counter takes the current
        // pendingCoins into account.
        windows.refresh();
        backgroundGroup.refresh();
        updateMoneyItem();
    }

    @Override
    public final void init() {
        // Set first so that show() and the static accessors can reach this screen.
        instance = this;
        built = true;
        
        backgroundGroup = new MenuBar();
        // HomeScreen lays itself out against the bars, so they are published first.
        mainPanel = backgroundGroup;

        secondaryWindow = new CenterWindow();
        windowRef = secondaryWindow;
        secondaryWindow.setPosition(ScreenSize.getWidth() / 2, ScreenSize.getHeight() / 2, Align.center);

        mainWindow = new LeftWindow();
        mainWindow.setPosition(ScreenSize.getWidth() / 2, ScreenSize.getHeight() / 2, Align.center);

        // The center window is the main page at index 1, the left window sits at index 0
        WindowPager.Builder windowBuilder = new WindowPager.Builder();
        CenterWindow centerWindow = this.secondaryWindow;
        // The pager needs at least two slots before index 1 can be written.
        if (1 >= windowBuilder.windowCount) {
            throw new GdxRuntimeException("wrong window index");
        }
        windowBuilder.pager.windows[1] = centerWindow;
        windowBuilder.pager.mainIndex = 1;
        windowBuilder.pager.currentIndex = 1;
        // Only the main page starts selected, and it is also the current page.
        windowBuilder.pager.windows[1].selected = true;
        windowBuilder.pager.content.addActor(centerWindow);
        LeftWindow leftWindow = mainWindow;
        if (windowBuilder.windowCount <= 0) {
            throw new GdxRuntimeException("wrong window index");
        }
        if (windowBuilder.windowCount == 0) {
            throw new GdxRuntimeException("overriding main window");
        }
        MenuWindow[] pages = windowBuilder.pager.windows;
        int index = 0;
        pages[0] = leftWindow;
        windowBuilder.pager.windows[0].selected = false;
        windowBuilder.pager.content.addActor(leftWindow);
        if (windowBuilder.pager.mainIndex == -1) {
            throw new GdxRuntimeException("main window was not set");
        }
        // Place each page side by side relative to the main page
        for (; index < windowBuilder.windowCount; index++) {
            // Each page is one padded screen width apart, measured from the main page. For
            // example, with width 720 and offsetX 40, index 0 sits at -840 and index 1 sits at
            // -40.
            float x = -ScreenSize.getOffsetX() + (index - windowBuilder.pager.mainIndex) * (ScreenSize.getWidth() + ScreenSize.getOffsetX() * 2.0F);
            windowBuilder.pager.windows[index].setX(x);
        }
        windows = windowBuilder.pager;
        windows.currentPage = windows.pendingPage = windows.currentIndex;
        // The pager itself is shifted by the offsets, so page x values are relative to the padded
        // area.
        windows.setPosition(-ScreenSize.getOffsetX(), -ScreenSize.getOffsetY());
        
        this.tutorialLayer = new TutorialLayer();
        this.tutorialLayer.fadeOut(0f);
        
        // Forward events to the tutorial layer while it is visible
        this.rootGroup = new Group() {
            
            @Override
            public final boolean notify(Event event, boolean capture) {
                // The tutorial layer gets a look at every event first. Its result is ignored, so
                // normal handling always continues.
                if(MainScreen.this.tutorialLayer != null && MainScreen.this.tutorialLayer.isLayerVisible()) {
                    MainScreen.this.tutorialLayer.notify(event, capture);
                }
                return super.notify(event, capture);
            }
        };
        
        this.rootGroup.setPosition(0,0);
        this.rootGroup.setSize(stage.getWidth(), stage.getHeight());
        
        addActor(this.rootGroup);
        
        // Children are drawn in the order they are added. Overlay popups draw above the bars, and
        // the tutorial layer draws above everything.
        this.rootGroup.addActor(windows);
        this.rootGroup.addActor(backgroundGroup);
        // Above the bars: rewards fly onto their counters, and the daily bonus covers the bottom panel.
        this.rootGroup.addActor(bottomGroup);
        this.rootGroup.addActor(topGroup);
        this.rootGroup.addActor(overlayGroup);
        this.rootGroup.addActor(tutorialLayer);
        
        PopupManager.setLayer(overlayGroup);
        showMainWindow();
    }
    
    @Override
    public final void render(float v) {
        super.render(v);
        // Advance the current queued event and start the next one once it has finished
        boolean next = false;
        if (EventQueue.getInstance().current != null) {
            EventQueue.getInstance().current.update(v);
            if (EventQueue.getInstance().current.isFinished()) {
                next = true;
                EventQueue.getInstance().current.finish();
            }
        }
        if (EventQueue.getInstance().current == null || next) {
            EventQueue.getInstance().current = EventQueue.taskQueue.poll();
            if (EventQueue.getInstance().current != null)
                EventQueue.getInstance().current.start();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back is checked in this order: tutorial, open popup, side page, and only then the exit
        // prompt.
        if(this.tutorialLayer.isLayerVisible()){
            this.tutorialLayer.clear();
            this.tutorialLayer.fadeOut();
            return;
        }
        if (!PopupManager.getInstance().isEmpty())
            return;
        
        // secondaryWindow is the main page, so back from any other page returns to it.
        if (windows.getCurrent() != secondaryWindow) {
            windows.showMain();
        } else {
            PopupManager.getInstance().pushPopup(new ExitPopup());
        }
    }

    /** The upper panel's coin counter, as the daily bonus screen sees it. */
    public final Hud hud = new Hud();

    public final class Hud {
        /** Shows the given coin count on the counter, as updateMoneyItem does. */
        public void setCount(int coins) {
            ItemPanel bgComponents = (ItemPanel) backgroundGroup.getPanel(MenuBar.RESOURCES);
            ((CounterItem) bgComponents.getItem(ResourceType.COINS)).setValue(coins);
        }
    }

    /** The coin count the counter shows now: coins still waiting in the event queue left out. */
    public int getCardCount() {
        return Inventory.getCoins() - EventQueue.pendingCoins;
    }

    /** Refreshes the home screen: refreshWindow. */
    public static void update() {
        refreshWindow();
    }
}
