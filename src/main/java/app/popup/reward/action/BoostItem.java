/*
 * Builds one selectable booster tile for a popup and later applies the chosen booster. The
 * constructor either shows a closed container with a CloseAction listener and stops there, or lays
 * out the booster image, a slot group and, when withFreeCount is set, a free badge and a watch-ads
 * image. updateCount decides what the slot shows: the stock number, a plus label, the ads image,
 * or the check mark once showCheck has set checked. applyBoost then reads checked and useFree: a
 * free booster is queued into GameStats.pendingIds from an ad callback, while a stocked one is
 * queued at once and one unit is taken from the inventory.
 */
package app.popup.reward.action;

import d.e.a.a.actor.SimpleActor;
import app.board2.GameHelper;
import app.config.AdController;
import app.ui.listeners.CloseAction;
import app.game.core.App;
import app.game.core.PlayerInventory;
import app.game.hud.RegionImage;
import app.state.GameStats;
import app.ui.scale.MinSizeActor;
import app.util.Utils;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class BoostItem extends SimpleActor
{

    /**
     * Last stock amount shown; updateCount compares against it so the label is rebuilt only when
     * the amount changes.
     */
    public int count;
    /**
     * Set by updateCount when the stock is zero and free use is offered; it makes applyBoost go
     * through an ad instead of spending inventory.
     */
    public boolean useFree;
    public String boostId;
    /**
     * Holds the single current indicator (count label, ads image or check mark) and is cleared
     * before each change.
     */
    public Group slot;
    /**
     * Together with watchAdsImage, this stays null unless withFreeCount is true.
     */
    public Group freeSlot;
    public RegionImage watchAdsImage;
    public Label countLabel;
    /**
     * Once true, updateCount always shows the check mark in the slot; no code here sets it back to
     * false.
     */
    public boolean checked;
    public boolean withFreeCount;
    public BoostItem(String boostId, boolean withFreeCount) {
        setTransform(false);
        this.boostId = boostId;
        this.withFreeCount = withFreeCount;
        float shadowOffset = GameHelper.normalizeScale(5);
        Actor container;
        Actor boostImg;
        // A locked booster gets only the closed container; because of the early return, slot,
        // countLabel, boostImg and the free parts stay null on this path.
        if (!PlayerInventory.isItemUnlocked(boostId)) {
            container = new RegionImage("popups_atlas", "popup_boost_closed_container");
            container.setPosition(5, 2);
            addActor(container);
            setSize(container.getWidth(), container.getHeight());
            // Listeners are cleared first so only the CloseAction responds to touches on a locked
            // tile.
            clearListeners();
            addListener(new CloseAction(18));
            return;
        } else {
            container = new RegionImage("popups_atlas", "popup_boost_container");
            addActor(container);
            setSize(container.getWidth(), container.getHeight());

            boostImg = new RegionImage("popups_atlas", GameHelper.getBoosterAssetName(boostId));
        }

        float defX = 0;
        float defY = 0;


        // The image is centered on the fixed point (57, 55) by subtracting half its normalized
        // size, before the whole value is scaled by normalizeScale.
        defX += 57;
        defY += 55;
        defX -= GameHelper.normalizeValue(boostImg.getWidth() / 2);

        // Per-booster horizontal nudge: HYPER_ID uses normalizeScale(1), LIGHTENING_ID and
        // DYNAMITE_ID keep the normalizeScale(5) set above, and every other id gets none.
        switch (this.boostId) {
            case "HYPER_ID":
                shadowOffset = GameHelper.normalizeScale(1);
                break;
            case "LIGHTENING_ID":
            case "DYNAMITE_ID":
                break;
            default:
                shadowOffset = 0;
                break;
        }

        boostImg.setX(GameHelper.normalizeScale(defX + shadowOffset));

        defY -= GameHelper.normalizeValue(boostImg.getHeight() / 2);
        // The offset is reset so the vertical nudge is separate; only DYNAMITE_ID is shifted, by
        // normalizeScale(-5).
        shadowOffset = 0;
        switch (this.boostId) {
            case "DYNAMITE_ID":
                shadowOffset = GameHelper.normalizeScale(-5);
                break;
        }

        boostImg.setY(GameHelper.normalizeScale(defY+shadowOffset));
        addActor(boostImg);


        slot = new Group();
        slot.setTransform(false);

        slot.setPosition(GameHelper.normalizeScale(92), GameHelper.normalizeScale(20));
        addActor(slot);

        // The badge width follows the localized label width plus 50, so a longer translation
        // widens it; the badge is built here but is only added to the tile by updateCount when the
        // stock is zero.
        if (withFreeCount) {
            freeSlot = new Group();
            freeSlot.setTransform(false);
            Actor freeLabel = App.createLocalizedLabel("boost_free_count", Color.WHITE, "PopupAbs");
            com.badlogic.gdx.graphics.g2d.NinePatch freeRegion = App.getAtlasByName("popups_atlas").createPatch("free_element");
            MinSizeActor freeContainer = new MinSizeActor(freeRegion, freeLabel.getWidth() + 50, 0);
            freeSlot.addActor(freeContainer);
            freeSlot.setSize(freeContainer.getWidth(), freeContainer.getHeight());
            freeSlot.setPosition(53, 107, Align.center);

            freeLabel.setPosition(freeSlot.getWidth() / 2, freeSlot.getHeight() / 2, Align.center);
            freeSlot.addActor(freeLabel);

            watchAdsImage = new RegionImage("popups_atlas", "watch_ads_tape");
            watchAdsImage.setPosition(1, 0, Align.center);
        }

        // First fill of the slot; countLabel is still null here, so this call always builds the
        // display.
        updateCount(PlayerInventory.getItemAmount(boostId));
        GameHelper.setupListenersSimple(this, new BoosterUnlockAction(this));
    }
    @Override
    public void act(float delta) {
        // Transform is switched on only while the tile is scaled, because a scene2d group drawn
        // without transform ignores its scale.
        if (getScaleX() != 1) {
            setTransform(true);
        } else {
            setTransform(false);
        }

        super.act(delta);
    }
    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Hit testing uses only the tile's own bounds and returns the tile itself, so touches
        // never reach its children.
        if (touchable && !isTouchable()) return null;
        if (!isVisible()) return null;
        if (x >= 0 && x < getWidth() && y >= 0 && y < getHeight()) {
            return this;
        }
        return null;
    }

    public void applyBoost() {
        // Nothing happens unless the tile was checked.
        if (checked) {
            if(useFree) {
                // For a free booster the limit id is queued from the ad's onOpened callback rather
                // than immediately; onClosed does nothing.
                AdController.showAd(new AdController.AdListener() {
                    @Override
                    public void onOpened() {
                        GameStats.pendingIds.add(GameHelper.getBoosterLimit(boostId));
                    }

                    @Override
                    public void onClosed() {

                    }
                });
            } else  {
                // Paid path: queue the booster now and spend one unit of stock.
                GameStats.pendingIds.add(GameHelper.getBoosterLimit(boostId));
                PlayerInventory.addItemAmount(boostId, -1);
            }
        }
    }

    /**
     * Replaces whatever the slot held with the check image, centered on the slot origin and
     * shifted by (-1, -2), and marks the tile checked.
     */
    public final void showCheck() {
        slot.clear();
        Actor actor = new RegionImage("popups_atlas", "boost_check");
        actor.setX(0 - actor.getWidth() / 2 + (-1));
        actor.setY(0 - actor.getHeight() / 2 + (-2));
        slot.addActor(actor);
        checked = true;
    }

    /**
     * Re-reads the inventory amount; updateCount rebuilds the label only if the amount differs
     * from the one shown.
     */
    @Override
    public void reset() {
        updateCount(PlayerInventory.getItemAmount(boostId));
    }

    /**
     * useFree is worked out before anything else, then the label is rebuilt only if the count
     * changed or the label was just created. Example: with withFreeCount and count 0 the badge is
     * added and the slot gets the ads image; with count 3 the badge is removed and the label reads
     * 3. Locked boosters return at once.
     */
    public final void updateCount(int count) {
        if (!PlayerInventory.isItemUnlocked(boostId)) {
            return;
        }

        boolean displayChanged;
        // countLabel is created lazily on the first call, which forces the rebuild below.
        if (countLabel == null) {
            displayChanged = true;
            countLabel = App.createStyledLabel("+", App.localize("boost_popup_plus"), Color.WHITE, "PopupAbs");
        } else displayChanged = false;

        useFree = false;
        if (count == 0 && withFreeCount) {
            useFree = true;
        }

        if (count != this.count || displayChanged) {
            this.count = count;


            // At zero without free use, the label switches to a "+" in the plus font and a fixed
            // color instead of showing the number.
            if (count == 0) {
                if (withFreeCount) {
                    addActor(freeSlot);
                    useFree = true;
                } else {
                    countLabel.setText("+");
                    countLabel.getStyle().fontColor = Color.valueOf("5c8b00");
                    countLabel.getStyle().font = App.getLocalizedFont("boost_popup_plus");
                    countLabel.setStyle(countLabel.getStyle());
                    countLabel.pack();
                    countLabel.setAlignment(Align.center);
                    countLabel.setPosition(0, 0, Align.center);
                }
            } else {
                if (freeSlot != null) {
                    freeSlot.remove();
                }
                countLabel.setText(Utils.createBuilderFrom("").append(this.count).toString());
                countLabel.getStyle().fontColor = Color.valueOf("632600");
                countLabel.getStyle().font = App.getLocalizedFont("boost_popup_count");
                countLabel.setStyle(countLabel.getStyle());
                countLabel.pack();
                countLabel.setAlignment(Align.center);
                countLabel.setPosition(-1,-2, Align.center);
            }
        }
        // The slot is cleared and refilled on every call, even when the count is unchanged, so a
        // checked tile keeps its check mark.
        slot.clear();
        if(!checked) {
            if(useFree) {
                slot.addActor(watchAdsImage);
            } else {
                slot.addActor(countLabel);
            }
        } else
            showCheck();
    }
}
