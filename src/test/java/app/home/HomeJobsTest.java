package app.home;

import static support.GameRun.prefs;
import static support.GameRun.pause;
import static org.junit.Assert.*;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.core.App;
import app.game.core.LivesManager;
import app.game.core.PlayerInventory;
import app.game.rewards.GameTaskScheduler;
import app.game.level.GameScreen;
import app.game.level.MainScreen;
import app.popup.LanguagesDialog;
import app.popup.SettingsPopup;
import app.popup.StartLevelPopup;
import app.popup.WoodenPausePopup;
import app.popup.reward.PopupManager;
import app.popup.reward.action.BoostItem;
import app.popup.shop.BuyButton;
import app.popup.shop.ShopItemPopup;
import app.popup.shop.ShopPopup;
import app.popup.shop.ShopPopup2;
import support.GameRun;

/** From the game's start: a returning player on the home screen taps its buttons. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    GameRun run;

    @Before @After
    public void exitGame() {
        GameRun.exit();
    }

    /** A returning player (past the intro, agreed) at level 5 with nothing queued for home, on the home screen. */
    void home(SharedPreferences.Editor more) {
        run = GameRun.home(more.putInt("last.cum.level", 4).putBoolean("flag.star.chest.present", true).putBoolean("flag.first.advance", true));
    }

    /** The first actor under a that is of the class, a label with the text, or an image of the atlas region so named. */
    static Actor find(Actor a, Object what) {
        if (what instanceof Class ? ((Class<?>) what).isInstance(a) : a instanceof Label ? what.equals(((Label) a).getText().toString())
                : a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof AtlasRegion
                && what.equals(((AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name)) return a;
        if (a instanceof Group) for (Actor c : ((Group) a).getChildren()) { Actor f = find(c, what); if (f != null) return f; }
        return null;
    }

    static Actor onHome(Object what) {
        return find(MainScreen.instance.getStage().getRoot(), what);
    }

    /** A finger on the actor's middle, through the stage; then a half second of frames. */
    void tap(Actor a) {
        GameRun.tap(a);
        run.frames(30);
    }


    static Object top() {
        return PopupManager.getInstance().popups.peekFirst(); // the newest
    }

    @Test
    public void playOpensTheBoosterPickWhosePlayStartsTheLevel() {
        home(prefs().edit());
        GameTaskScheduler.addPendingCoins(100); // a reward's coins still to fly to the counter
        tap(onHome(PlayButton.class)); // drops that show: the counter shows every coin again
        assertEquals(PlayerInventory.getCoins(), MainScreen.instance.getCardCount());
        assertTrue(String.valueOf(top()), top() instanceof StartLevelPopup);
        tap(((StartLevelPopup) top()).content.getChildren().peek()); // the popup's play button
        run.until(() -> pause(10) && App.instance.getScreen() instanceof GameScreen, 400, "level screen"); // the loading screen stays 1.5 s
        // back in the level opens the pause popup; its hints toggle persists; its Resume button resumes
        run.until(() -> pause(10) && PopupManager.getInstance().isEmpty() && !GameScreen.instance.tutorialLayer.isLayerVisible(), 200, "level idle");
        GameScreen.instance.getStage().keyDown(4);
        run.frames(30);
        assertTrue(String.valueOf(top()), top() instanceof WoodenPausePopup);
        tap(find((Actor) top(), "hints_on_btn"));
        assertTrue(prefs().getBoolean("flag.hints.off", false));
        assertNotNull(find((Actor) top(), "hints_off_btn"));
        tap(find((Actor) top(), App.getBundleString("wooden_popup_pause_resume")).getParent()); // the middle of Resume's button
        assertTrue(String.valueOf(top()), PopupManager.getInstance().isEmpty());
    }

    @Test
    public void aBoosterBoughtWithCoinsTakesTheCoinsAndTooFewCoinsOpenTheShopWhoseCoinPacksStayUnpaid() {
        home(prefs().edit().putBoolean("LIGHTENING_ID_UNLOCK", true).putInt("COINS_ID", 5000));
        tap(onHome(PlayButton.class));
        BoostItem lightning = ((StartLevelPopup) top()).levelBar.lightningIcon;
        tap(lightning); // none owned: the item's shop popup
        ShopItemPopup item = (ShopItemPopup) top();
        int price = item.shopItem.price, count = (Integer) item.shopItem.contents.getFirst().second;
        assertTrue(price > 0 && count > 0);
        tap(item.content.getChildren().peek()); // buy
        assertEquals(5000 - price, PlayerInventory.getCoins());
        assertEquals(count, PlayerInventory.getItemAmount("LIGHTENING_ID"));
        assertTrue(lightning.checked);
        assertTrue(String.valueOf(top()), top() instanceof StartLevelPopup);
        // with too few coins the buy button opens the coin shop instead
        PlayerInventory.addCoins(-PlayerInventory.getCoins());
        tap(lightning); // unchecks
        PlayerInventory.setItemAmount("LIGHTENING_ID", 0);
        tap(lightning);
        tap(((ShopItemPopup) top()).content.getChildren().peek());
        assertTrue(String.valueOf(top()), top() instanceof ShopPopup);
        assertEquals(0, PlayerInventory.getItemAmount("LIGHTENING_ID"));
        // a coin pack goes to billing, which (the stand-in) sells nothing: no coins, the shop stays
        Actor pack = find((ShopPopup) top(), BuyButton.class);
        run.until(() -> pause(10) && pack.getParent().getScaleX() > 0.9f && !pack.getParent().hasActions(), 200, "coin packs shown");
        tap(pack);
        assertEquals(0, PlayerInventory.getCoins());
        assertTrue(top() instanceof ShopPopup);
        PopupManager.getInstance().closeAll();
        run.frames(30);
        tap(onHome(MoneyItem.class)); // the coins counter on the home screen opens the shop too
        assertTrue(String.valueOf(top()), top() instanceof ShopPopup2);
    }

    @Test
    public void theLivesTimerCountsDownOnTheGameClockAndEndsUnlimited() {
        home(prefs().edit());
        LivesPanel panel = (LivesPanel) onHome(LivesPanel.class);
        String unlimited = App.getBundleString("lives_timer_upper_panel_unlimited");
        assertEquals(unlimited, panel.timerLabel.getText().toString()); // lives start at -1: unlimited, no timer
        LivesManager.getInstance().resetLives(); // full lives
        assertEquals(5, prefs().getInt("lives.current", 0));
        LivesManager.getInstance().extendTimer(3600_000L); // an hour of unlimited lives (a card reward)
        run.frames(2);
        assertEquals("1:00:00", panel.timerLabel.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30).plusSeconds(1));
        run.frames(2);
        assertEquals("29:59", panel.timerLabel.getText().toString());
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        run.frames(2);
        assertEquals(unlimited, panel.timerLabel.getText().toString());
        tap(panel); // the full-lives badge
        assertNotNull(find(MainScreen.instance.bottomGroup, "full_lives"));
    }

    @Test
    public void settingsToggleSoundAndMusicWhichPersistAndPickTheLanguage() {
        home(prefs().edit().putBoolean("flag.support.i18n", true));
        tap(onHome(SettingsButton.class));
        SettingsPopup settings = (SettingsPopup) top();
        tap(find(settings, "sound_on_btn"));
        tap(find(settings, "music_on_btn"));
        assertNotNull(find(settings, "sound_off_btn"));
        assertNotNull(find(settings, "music_off_btn"));
        assertTrue(prefs().getBoolean("flag.sound.disabled", false));
        assertTrue(prefs().getBoolean("flag.music.disabled", false));
        tap(find(settings, App.getBundleString("wooden_popup_settings_languages_button")));
        tap(find((LanguagesDialog) top(), "rus_lang_cover"));
        assertEquals("ru", prefs().getString("user.locale", null));
        assertEquals("ru", App.getResources().getLocale());
        run.until(() -> App.instance.getScreen() instanceof MainScreen && onHome(PlayButton.class) != null, 60, "home again");
        String play = ((PlayButton) onHome(PlayButton.class)).playLabel.getText().toString(); // the rebuilt home reads the Russian texts
        assertTrue(play, play.startsWith("RU "));
    }
}
