/*
 * Builds and holds the in-app store catalog as static state: fixed SKU lists, a table of integer
 * prices, and a lazily built list of ShopItem entries. loadItems fills the shared items list once,
 * or again when forced, reading each item's displayed price and currency strings from the
 * preferences store obtained from App.getSettings(). findItem triggers that load before scanning,
 * so callers can look items up without initializing anything first. Both items and store are
 * public static fields shared by all callers, and the preferences object must be an
 * AndroidPreferences because every read casts to it.
 */
package d.e.a.a.shop;

import app.game.core.App;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class ShopCatalog {
	/**
	 * SKUs of one-time products; the array reference is final but its elements can still be
	 * reassigned. level.clear.offer, starter.offer, dont.give.up.offer and weekend.offer are built
	 * into the catalog and priced below but are not listed here.
	 */
	public static final String productIds[] = new String[]{
		"bundle.beginner",
		"bundle.jewels",
		"bundle.super",
		"bundle.mega",
		"bundle.giant",
		"bundle.champion",
		"coins.beginner",
		"coins.jewels",
		"coins.super",
		"coins.mega",
		"coins.giant",
		"coins.champion",
		"special.offer.beginner",		
		"remove.ads"
	};

	/**
	 * Subscription SKUs, kept apart from productIds; daily.gift.subs is the only entry and has no
	 * row in prices.
	 */
	public static final String subscriptionIds[] = new String[]{
		"daily.gift.subs",
	};

	/**
	 * Integer prices per SKU, each equal to the default price string in loadItems times 100, e.g.
	 * 199 for bundle.beginner against its default "1.99" and 99 for remove.ads against "0.99". The
	 * double-brace form builds an anonymous HashMap subclass, and the unmodifiable wrapper makes
	 * any later put throw UnsupportedOperationException, so new prices must be added inside this
	 * initializer.
	 */
	public static final Map<String, Integer> prices = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
		put("bundle.beginner", 199);
		put("bundle.jewels", 699);
		put("bundle.super", 1299);
		put("bundle.mega", 2499);
		put("bundle.giant", 4999);
		put("bundle.champion", 9999);
        put("coins.beginner", 199);
		put("coins.jewels", 499);
		put("coins.super", 999);
		put("coins.mega", 1999);
		put("coins.giant", 3999);
		put("coins.champion", 7999);
        put("special.offer.beginner", 199);
        put("remove.ads", 99);
        put("level.clear.offer", 999);
        put("starter.offer", 199);
        put("dont.give.up.offer", 199);
        put("weekend.offer", 999);
	}});

	/**
	 * Preferences source for price and currency strings; loadItems fills it from App.getSettings()
	 * only if it is still null, so a value assigned before the first load is used instead.
	 */
	public static Preferences store;
	/**
	 * Null until the first load; after that the same list object is kept, because a forced reload
	 * clears and refills it instead of replacing it, so references held by callers see the new
	 * contents.
	 */
	public static LinkedList<ShopItem> items;

	/**
	 * Returns the first item whose sku equals the argument, or null when none matches, which
	 * includes a null argument because equals(null) is false. The scan is linear over the 19
	 * entries that loadItems adds.
	 */
	public static ShopItem findItem(final String sku) {
		// Guarantees items is non-null before the loop runs.
		ensureLoaded();
		for (final ShopItem item : items) {
			if (item.sku.equals(sku)) {
				return item;
			}
		}
		return null;
	}

	
	/**
	 * Builds the catalog only when it has not been built yet; later calls do nothing.
	 */
	public synchronized static void ensureLoaded() {
		loadItems(false);
	}

	/**
	 * Builds the catalog when it is missing or force is true; synchronized on the class so two
	 * threads cannot populate the list at the same time. Each item reads its price from the stored
	 * string under its SKU and its currency under the SKU plus _currency, falling back to the
	 * literal defaults when nothing is stored.
	 */
	public synchronized static void loadItems(boolean force) {
		if (items == null || force) {
			// Reusing the existing list on a forced reload keeps outside references valid, and
			// clearing it first stops every entry from appearing twice.
			if(items==null)
				items = new LinkedList<ShopItem>();
			else
				items.clear();
			if (store == null)
				store = App.getSettings();

			//beginner
			ShopItem bundleBeginner = new ShopItem();
			bundleBeginner.layout = "shop_item_cont";
			// A TreeMap keeps reward keys in alphabetical order, so iteration yields ARROW_ID,
			// DYNAMITE_ID, HAMMER_ID and so on, whatever the order of the puts below.
			bundleBeginner.rewards = new TreeMap<>();
			bundleBeginner.sortOrder = 200;
			bundleBeginner.sku = "bundle.beginner";
			bundleBeginner.enabled = true;
			// This later assignment replaces the layout set above, so the item ends up with
			// beginner_bundle; the other bundles follow the same pattern.
			bundleBeginner.layout = "beginner_bundle";
			bundleBeginner.titleKey = "shop_bundle_beginner_title";
			bundleBeginner.visible = true;
			// 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes; the bigger bundles scale up to 24 *
			// 60 * 60 * 1000 = 86,400,000 ms for champion, which still fits in an int.
			bundleBeginner.durationMillis = 30*60*1000;
			bundleBeginner.rewards.put("ARROW_ID", 1);
			bundleBeginner.rewards.put("DYNAMITE_ID", 1);
			bundleBeginner.rewards.put("HAMMER_ID", 1);
			bundleBeginner.rewards.put("HYPER_ID", 1);
			bundleBeginner.rewards.put("LIGHTENING_ID", 1);
			bundleBeginner.rewards.put("SHUFFLE_ID", 1);
			bundleBeginner.rewards.put("ROCKET_ID", 1);
			bundleBeginner.badge = "shop_sale";
			bundleBeginner.priceScale = 0.92f;
			bundleBeginner.priceOffset = 0.8f;
			bundleBeginner.badgeKey = "shop_sale";
			// The cast throws ClassCastException if store holds any other Preferences
			// implementation.
			bundleBeginner.price = ((AndroidPreferences) store).getString("bundle.beginner", "1.99");
			bundleBeginner.currency = ((AndroidPreferences) store).getString("bundle.beginner_currency", "usd");

			//jewels
			ShopItem bundleJewels = new ShopItem();
			bundleJewels.layout = "shop_item_cont";
			bundleJewels.rewards = new TreeMap<>();
			bundleJewels.sortOrder = 500;
			bundleJewels.sku = "bundle.jewels";
			bundleJewels.enabled = true;
			bundleJewels.layout = "jewel_bundle";
			bundleJewels.titleKey = "shop_bundle_jewels_title";
			bundleJewels.visible = true;
			bundleJewels.durationMillis = 60*60*1000;
			bundleJewels.rewards.put("ARROW_ID", 1);
			bundleJewels.rewards.put("DYNAMITE_ID", 1);
			bundleJewels.rewards.put("HAMMER_ID", 1);
			bundleJewels.rewards.put("HYPER_ID", 1);
			bundleJewels.rewards.put("LIGHTENING_ID", 1);
			bundleJewels.rewards.put("SHUFFLE_ID", 1);
			bundleJewels.rewards.put("ROCKET_ID", 1);
			bundleJewels.price = ((AndroidPreferences) store).getString("bundle.jewels", "6.99");
			bundleJewels.currency = ((AndroidPreferences) store).getString("bundle.jewels_currency", "usd");
			
			//super
			ShopItem bundleSuper = new ShopItem();
			bundleSuper.layout = "shop_item_cont";
			bundleSuper.rewards = new TreeMap<>();
			bundleSuper.sortOrder = 1000;
			bundleSuper.sku = "bundle.super";
			bundleSuper.enabled = true;
			bundleSuper.layout = "super_bundle";
			bundleSuper.titleKey = "shop_bundle_super_title";
			bundleSuper.visible = true;
			bundleSuper.durationMillis = 3*60*60*1000;
			bundleSuper.rewards.put("ARROW_ID", 3);
			bundleSuper.rewards.put("DYNAMITE_ID", 3);
			bundleSuper.rewards.put("HAMMER_ID", 3);
			bundleSuper.rewards.put("HYPER_ID", 3);
			bundleSuper.rewards.put("LIGHTENING_ID", 3);
			bundleSuper.rewards.put("SHUFFLE_ID", 3);
			bundleSuper.rewards.put("ROCKET_ID", 3);
			bundleSuper.badge = "shop_most_popular";
			bundleSuper.priceScale = 0.92f;
			bundleSuper.priceOffset = 0.8f;
			bundleSuper.badgeKey = "shop_most_popular";
			bundleSuper.price = ((AndroidPreferences) store).getString("bundle.super", "12.99");
			bundleSuper.currency = ((AndroidPreferences) store).getString("bundle.super_currency", "usd");
			
			//mega
			ShopItem bundleMega = new ShopItem();
			bundleMega.layout = "shop_item_cont";
			bundleMega.rewards = new TreeMap<>();
			bundleMega.sortOrder = 2000;
			bundleMega.sku = "bundle.mega";
			bundleMega.enabled = true;
			bundleMega.layout = "mega_bundle";
			bundleMega.titleKey = "shop_bundle_mega_title";
			bundleMega.visible = true;
			bundleMega.durationMillis = 6*60*60*1000;
			bundleMega.rewards.put("ARROW_ID", 6);
			bundleMega.rewards.put("DYNAMITE_ID", 6);
			bundleMega.rewards.put("HAMMER_ID", 6);
			bundleMega.rewards.put("HYPER_ID", 6);
			bundleMega.rewards.put("LIGHTENING_ID", 6);
			bundleMega.rewards.put("SHUFFLE_ID", 6);
			bundleMega.rewards.put("ROCKET_ID", 6);
			bundleMega.price = ((AndroidPreferences) store).getString("bundle.mega", "24.99");
			bundleMega.currency = ((AndroidPreferences) store).getString("bundle.mega_currency", "usd");
			
			//giant
			ShopItem bundleGiant = new ShopItem();
			bundleGiant.layout = "shop_item_cont";
			bundleGiant.rewards = new TreeMap<>();
			bundleGiant.sortOrder = 4000;
			bundleGiant.sku = "bundle.giant";
			bundleGiant.enabled = true;
			bundleGiant.layout = "giant_bundle";
			bundleGiant.titleKey = "shop_bundle_giant_title";
			bundleGiant.visible = true;
			bundleGiant.durationMillis = 12*60*60*1000;
			bundleGiant.rewards.put("ARROW_ID", 12);
			bundleGiant.rewards.put("DYNAMITE_ID", 12);
			bundleGiant.rewards.put("HAMMER_ID", 12);
			bundleGiant.rewards.put("HYPER_ID", 12);
			bundleGiant.rewards.put("LIGHTENING_ID", 12);
			bundleGiant.rewards.put("SHUFFLE_ID", 12);
			bundleGiant.rewards.put("ROCKET_ID", 12);
			bundleGiant.price = ((AndroidPreferences) store).getString("bundle.giant", "49.99");
			bundleGiant.currency = ((AndroidPreferences) store).getString("bundle.giant_currency", "usd");
			
			//champion
			ShopItem bundleChampion = new ShopItem();
			bundleChampion.layout = "shop_item_cont";
			bundleChampion.rewards = new TreeMap<>();
			bundleChampion.sortOrder = 8000;
			bundleChampion.sku = "bundle.champion";
			bundleChampion.enabled = true;
			bundleChampion.layout = "champion_bundle";
			bundleChampion.titleKey = "shop_bundle_champion_title";
			bundleChampion.visible = true;
			bundleChampion.durationMillis = 24*60*60*1000;
			// Every bundle grants the same seven keys with one shared count per bundle: 1, 1, 3,
			// 6, 12 and 25 from beginner to champion.
			bundleChampion.rewards.put("ARROW_ID", 25);
			bundleChampion.rewards.put("DYNAMITE_ID", 25);
			bundleChampion.rewards.put("HAMMER_ID", 25);
			bundleChampion.rewards.put("HYPER_ID", 25);
			bundleChampion.rewards.put("LIGHTENING_ID", 25);
			bundleChampion.rewards.put("SHUFFLE_ID", 25);
			bundleChampion.rewards.put("ROCKET_ID", 25);
			bundleChampion.badge = "shop_best_value";
			bundleChampion.priceScale = 0.92f;
			bundleChampion.priceOffset = 0.8f;
			bundleChampion.badgeKey = "shop_best_value";
			bundleChampion.price = ((AndroidPreferences) store).getString("bundle.champion", "99.99");
			bundleChampion.currency = ((AndroidPreferences) store).getString("bundle.champion_currency", "usd");

            //coins beginner
			ShopItem coinsBeginner = new ShopItem();
			// Coin items keep the shop_item_cont layout and an empty rewards map, and get no
			// title, badge or visibility here; only the sku, sort order, enabled flag and price
			// data are set.
			coinsBeginner.layout = "shop_item_cont";
			coinsBeginner.rewards = new TreeMap<>();
			coinsBeginner.sortOrder = 150;
			coinsBeginner.sku = "coins.beginner";
			coinsBeginner.enabled = true;
			coinsBeginner.price = ((AndroidPreferences) store).getString("coins.beginner", "1.99");
			coinsBeginner.currency = ((AndroidPreferences) store).getString("coins.beginner_currency", "usd");
			
			//coins jewels
			ShopItem coinsJewels = new ShopItem();
			coinsJewels.layout = "shop_item_cont";
			coinsJewels.rewards = new TreeMap<>();
			coinsJewels.sortOrder = 500;
			coinsJewels.sku = "coins.jewels";
			coinsJewels.enabled = true;
			coinsJewels.price = ((AndroidPreferences) store).getString("coins.jewels", "4.99");
			coinsJewels.currency = ((AndroidPreferences) store).getString("coins.jewels_currency", "usd");
			
			//coins super
			ShopItem coinsSuper = new ShopItem();
			coinsSuper.layout = "shop_item_cont";
			coinsSuper.rewards = new TreeMap<>();
			coinsSuper.sortOrder = 1000;
			coinsSuper.sku = "coins.super";
			coinsSuper.enabled = true;
			coinsSuper.price = ((AndroidPreferences) store).getString("coins.super", "9.99");
			coinsSuper.currency = ((AndroidPreferences) store).getString("coins.super_currency", "usd");
			
			//coins mega
			ShopItem coinsMega = new ShopItem();
			coinsMega.layout = "shop_item_cont";
			coinsMega.rewards = new TreeMap<>();
			coinsMega.sortOrder = 2000;
			coinsMega.sku = "coins.mega";
			coinsMega.enabled = true;
			coinsMega.price = ((AndroidPreferences) store).getString("coins.mega", "19.99");
			coinsMega.currency = ((AndroidPreferences) store).getString("coins.mega_currency", "usd");
			
			//coins giant
			ShopItem coinsGiant = new ShopItem();
			coinsGiant.layout = "shop_item_cont";
			coinsGiant.rewards = new TreeMap<>();
			coinsGiant.sortOrder = 4000;
			coinsGiant.sku = "coins.giant";
			coinsGiant.enabled = true;
			coinsGiant.price = ((AndroidPreferences) store).getString("coins.giant", "39.99");
			coinsGiant.currency = ((AndroidPreferences) store).getString("coins.giant_currency", "usd");
			
			//coins champion
			ShopItem coinsChampion = new ShopItem();
			coinsChampion.layout = "shop_item_cont";
			coinsChampion.rewards = new TreeMap<>();
			coinsChampion.sortOrder = 8000;
			coinsChampion.sku = "coins.champion";
			coinsChampion.enabled = true;
			coinsChampion.price = ((AndroidPreferences) store).getString("coins.champion", "79.99");
			coinsChampion.currency = ((AndroidPreferences) store).getString("coins.champion_currency", "usd");

			//special beginner
			ShopItem specialOfferBeginner = new ShopItem();
			specialOfferBeginner.layout = "shop_item_cont";
			specialOfferBeginner.rewards = new TreeMap<>();
			specialOfferBeginner.sortOrder = 750;
			specialOfferBeginner.sku = "special.offer.beginner";
			specialOfferBeginner.enabled = true;
			specialOfferBeginner.offer = true;
			specialOfferBeginner.rewards.put("DYNAMITE_ID", 3);
			specialOfferBeginner.visible = true;
			specialOfferBeginner.rewards.put("LIGHTENING_ID", 3);
			specialOfferBeginner.visible = true;
			specialOfferBeginner.price = ((AndroidPreferences) store).getString("special.offer.beginner", "1.99");
			specialOfferBeginner.currency = ((AndroidPreferences) store).getString("special.offer.beginner_currency", "usd");			

			//special level clear
			ShopItem levelClearOffer = new ShopItem();
			levelClearOffer.layout = "shop_item_cont";
			levelClearOffer.rewards = new TreeMap<>();
			levelClearOffer.sortOrder = 1300;
			levelClearOffer.sku = "level.clear.offer";
			levelClearOffer.enabled = true;
			levelClearOffer.offer = true;
			levelClearOffer.badge = "200";
            levelClearOffer.priceScale = 0;
            levelClearOffer.priceOffset = 0;
            levelClearOffer.badgeKey = null;
			// The four offers grant HAMMER_ID, ROCKET_ID, ARROW_ID and SHUFFLE_ID, the same keys
			// as SubscriptionManager.powerupIds, at 4 each for this offer and 1 each for the other
			// three.
			levelClearOffer.rewards.put("HAMMER_ID", 4);
			levelClearOffer.visible = true;
			levelClearOffer.rewards.put("ROCKET_ID", 4);
			levelClearOffer.visible = true;
			levelClearOffer.rewards.put("ARROW_ID", 4);
			levelClearOffer.visible = true;
			levelClearOffer.rewards.put("SHUFFLE_ID", 4);
			levelClearOffer.visible = true;
			levelClearOffer.price = ((AndroidPreferences) store).getString("level.clear.offer", "9.99");
			levelClearOffer.currency = ((AndroidPreferences) store).getString("level.clear.offer_currency", "usd");

			//starter offer
			ShopItem starterOffer = new ShopItem();
			starterOffer.layout = "shop_item_cont";
			starterOffer.rewards = new TreeMap<>();
			starterOffer.sortOrder = 250;
			starterOffer.sku = "starter.offer";
			starterOffer.enabled = true;
			starterOffer.offer = true;
			starterOffer.badge = "333";
            starterOffer.priceScale = 0;
            starterOffer.priceOffset = 0;
            starterOffer.badgeKey = null;
			starterOffer.rewards.put("HAMMER_ID", 1);
			starterOffer.visible = true;
			starterOffer.rewards.put("ROCKET_ID", 1);
			starterOffer.visible = true;
			starterOffer.rewards.put("ARROW_ID", 1);
			starterOffer.visible = true;
			starterOffer.rewards.put("SHUFFLE_ID", 1);
			starterOffer.visible = true;
			starterOffer.price = ((AndroidPreferences) store).getString("level.clear.offer", "1.99");
			starterOffer.currency = ((AndroidPreferences) store).getString("level.clear.offer_currency", "usd");

			//dont give up offer
			ShopItem dontGiveUpOffer = new ShopItem();
			dontGiveUpOffer.layout = "shop_item_cont";
			dontGiveUpOffer.rewards = new TreeMap<>();
			dontGiveUpOffer.sortOrder = 200;
			dontGiveUpOffer.sku = "dont.give.up.offer";
			dontGiveUpOffer.enabled = true;
			dontGiveUpOffer.offer = true;
			dontGiveUpOffer.badge = "300";
            dontGiveUpOffer.priceScale = 0;
            dontGiveUpOffer.priceOffset = 0;
            dontGiveUpOffer.badgeKey = null;
			dontGiveUpOffer.rewards.put("HAMMER_ID", 1);
			dontGiveUpOffer.visible = true;
			dontGiveUpOffer.rewards.put("ROCKET_ID", 1);
			dontGiveUpOffer.visible = true;
			dontGiveUpOffer.rewards.put("ARROW_ID", 1);
			dontGiveUpOffer.visible = true;
			dontGiveUpOffer.rewards.put("SHUFFLE_ID", 1);
			dontGiveUpOffer.visible = true;
			dontGiveUpOffer.price = ((AndroidPreferences) store).getString("level.clear.offer", "1.99");
			dontGiveUpOffer.currency = ((AndroidPreferences) store).getString("level.clear.offer_currency", "usd");

			//weekend offer
			ShopItem weekendOffer = new ShopItem();
			weekendOffer.layout = "shop_item_cont";
			weekendOffer.rewards = new TreeMap<>();
			weekendOffer.sortOrder = 1000;
			weekendOffer.sku = "weekend.offer";
			weekendOffer.enabled = true;
			weekendOffer.offer = true;
			weekendOffer.badge = "133";
            weekendOffer.priceScale = 0;
            weekendOffer.priceOffset = 0;
            weekendOffer.badgeKey = null;
			weekendOffer.rewards.put("HAMMER_ID", 1);
			weekendOffer.visible = true;
			weekendOffer.rewards.put("ROCKET_ID", 1);
			weekendOffer.visible = true;
			weekendOffer.rewards.put("ARROW_ID", 1);
			weekendOffer.visible = true;
			weekendOffer.rewards.put("SHUFFLE_ID", 1);
			weekendOffer.visible = true;
			weekendOffer.price = ((AndroidPreferences) store).getString("level.clear.offer", "9.99");
			weekendOffer.currency = ((AndroidPreferences) store).getString("level.clear.offer_currency", "usd");
			
			//remove ads
			ShopItem removeAds = new ShopItem();
			removeAds.layout = "shop_item_cont";
			removeAds.rewards = new TreeMap<>();
			removeAds.sku = "remove.ads";
			removeAds.enabled = true;
			removeAds.offer = true;
			removeAds.price = ((AndroidPreferences) store).getString("remove.ads", "0.99");
			removeAds.currency = ((AndroidPreferences) store).getString("remove.ads_currency", "usd");
			
			//daily gift
			ShopItem dailyGiftSubs = new ShopItem();
			dailyGiftSubs.layout = "shop_item_cont";
			dailyGiftSubs.rewards = new TreeMap<>();
			dailyGiftSubs.sku = "daily.gift.subs";
			dailyGiftSubs.offer = true;
			dailyGiftSubs.price = ((AndroidPreferences) store).getString("daily.gift.subs", "2.99");
			dailyGiftSubs.currency = ((AndroidPreferences) store).getString("daily.gift.subs_currency", "usd");
			// The trial length stays a string, read from the SKU plus _free_trial with "3" as the
			// fallback, so any numeric parsing happens wherever it is read.
			dailyGiftSubs.trialDays = ((AndroidPreferences) store).getString("daily.gift.subs_free_trial", "3");
			dailyGiftSubs.sortOrder = 250;
			// The subscription's only reward is RANDOM_BOOST_ID with a count of 5.
			dailyGiftSubs.rewards.put("RANDOM_BOOST_ID", 5);
			
			// The list keeps insertion order, not sortOrder: offers first, then coins and bundles
			// from largest to smallest, with the subscription last. sortOrder is only stored on
			// the items and is not applied here.
			items.add(specialOfferBeginner);

			items.add(removeAds);
			items.add(levelClearOffer);
			items.add(starterOffer);
			items.add(dontGiveUpOffer);
			items.add(weekendOffer);

			items.add(coinsChampion);
			items.add(coinsGiant);
			items.add(coinsMega);
			items.add(coinsSuper);
			items.add(coinsJewels);
			items.add(coinsBeginner);

			items.add(bundleChampion);
			items.add(bundleGiant);
			items.add(bundleMega);
			items.add(bundleSuper);
			items.add(bundleJewels);
			items.add(bundleBeginner);

			items.add(dailyGiftSubs);


			// Runs after bundleBeginner is already in the list; since the list holds the same
			// object, setting offer here is seen by every lookup. libGDX getBoolean without a
			// default returns false for a missing key, so the flag stays unset until that
			// preference is stored as true.
			if (((AndroidPreferences) store).getBoolean("beginner.sale.purchased"))
				bundleBeginner.offer = true;
		}
	}
}
