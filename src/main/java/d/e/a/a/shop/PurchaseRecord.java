package d.e.a.a.shop;

import app.ui.util.Pair;

import java.util.LinkedList;

public class PurchaseRecord
{
	public String sku;
	public String title;
	public String description;
	public int count;
	public LinkedList<Pair<String, Integer>> entries;
}
