package d.e.a.a.shop;

import java.util.TreeMap;

/**
 * One entry of ShopCatalog: a product sku with its stored price and what buying it grants.
 */
public class ShopItem
{
	public String sku;
	/**
	 * Region in shop_atlas drawn as the bundle card.
	 */
	public String layout;
	/**
	 * Booster id to count granted on purchase.
	 */
	public TreeMap<String, Integer> rewards;
	/**
	 * Coins granted on purchase; the shop lists also order packages by it.
	 */
	public int sortOrder;
	public boolean enabled;
	public String titleKey;
	/**
	 * Set on bundles (and offers): the shop shows it as a bundle card rather than a coin package.
	 */
	public boolean visible;
	/**
	 * Infinite-lives time granted on purchase.
	 */
	public long durationMillis;
	/**
	 * On bundles the font key of the badge; on offers the discount shown on the red tag.
	 */
	public String badge;
	/**
	 * Badge centre as fractions of the card width and height.
	 */
	public float priceScale;
	public float priceOffset;
	/**
	 * Text key of the bundle badge; null for no badge.
	 */
	public String badgeKey;
	public String price;
	public String currency;
	/**
	 * Offers, the subscription and the bought beginner sale are kept out of the shop lists.
	 */
	public boolean offer;
	public String trialDays;
}
