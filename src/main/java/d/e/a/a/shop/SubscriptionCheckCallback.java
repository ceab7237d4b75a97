package d.e.a.a.shop;

import d.b.a.j;
import d.b.a.t.b.b_2;
import d.b.a.v.o;
import d.b.a.v.p;

public class SubscriptionCheckCallback implements j.c_2
{
	public final TokenStore store;
	public final String key;
	public final Runnable onSuccess;

	public SubscriptionCheckCallback(TokenStore store, String key, Runnable onSuccess)
	{
		this.store = store;
		this.key = key;
		this.onSuccess = onSuccess;
	}

	@Override
	public void failed(Throwable t) 
	{
		SubscriptionManager.getInstance().activate(key);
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

			if(resultJson.r("isValidSubscription"))
			{
				SubscriptionManager.getInstance().activate(key);
			}
			else
			{
				SubscriptionManager.getInstance().reset();
			}

			store.validated = true;

			c.g.b.b.m_2.l(onSuccess);
		}
		else
		{
			failed(null);
		}
	}
}
