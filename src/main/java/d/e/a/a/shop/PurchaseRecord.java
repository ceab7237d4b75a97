/*
 * Plain data holder for a shop entry: id, text keys, price and a list of string-integer pairs.
 */
package d.e.a.a.shop;

import app.ui.util.Pair;

import java.util.LinkedList;

public class PurchaseRecord
{
	public String id;
	public String titleKey;
	public String descriptionKey;
	public int price;
	public LinkedList<Pair<String, Integer>> contents;
}
