package d.e.a.a.shop;

import d.b.a.j;
import d.b.a.t.b.b_2;
import d.b.a.v.o;
import d.b.a.v.p;

public class PurchaseCheckCallback implements j.c_2
{
	public final TokenStore store;
	public final Runnable onSuccess;
	public final ShopItem purchase;
	public final String key;

	public PurchaseCheckCallback(TokenStore store, Runnable onSuccess, ShopItem purchase, String key
			  )
	{
		this.store = store;
		this.onSuccess = onSuccess;
		this.purchase = purchase;
		this.key = key;
	}

	@Override
	public void failed(Throwable t) 
	{
		// keep the token so it can be checked again later
		store.tokens.put(key, purchase.id);
		store.save();
		c.g.b.b.m_2.l(onSuccess);
	}

	@Override
	public void handleHttpResponse(j.b httpResponse) 
	{
		final b_2 result = (b_2)httpResponse;

		if (result.b.a == 200) 
		{
			final String resultAsString = result.a();

			final p resultJson = new o().e(resultAsString);

			boolean valid = resultJson.q("isPurchaseValid") != null && resultJson.r("isPurchaseValid");

			if(valid)
			{
				c.g.b.b.m_2.l(onSuccess);
			}

		}
		else
		{
			failed(null);
		}
	}
}
