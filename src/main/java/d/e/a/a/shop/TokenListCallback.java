package d.e.a.a.shop;

import d.b.a.j;
import d.b.a.t.b.b_2;
import d.b.a.v.o;
import d.b.a.v.p;

import app.ui.util.Consumer;

import java.util.LinkedList;

public class TokenListCallback implements j.c_2
{
	public final TokenStore store;
	
	public final Consumer callback;

	public TokenListCallback(TokenStore store, Consumer callback)
	{
		this.store = store;
		this.callback = callback;
	}

	@Override
	public void failed(Throwable t) 
	{
		callback.accept(new LinkedList<>());
	}

	@Override
	public void handleHttpResponse(j.b httpResponse) 
	{
		final b_2 result = (b_2)httpResponse;

		if (result.b.a == 200) 
		{
			final String resultAsString = result.a();

			final p resultJson = new o().e(resultAsString);

			final LinkedList<ShopItem> out = new LinkedList<>();
			
			for(p entry = resultJson.f; entry != null; entry = entry.g)
			{
				String token = entry.e;
				
				if(!entry.b())
				{
					if(SubscriptionManager.getInstance().active && token.equals(SubscriptionManager.getInstance().token))
					{
						SubscriptionManager.getInstance().reset();
					}
					else
					{
						out.add(ShopCatalog.findItem(store.tokens.get(token)));
					}
				}
				
				if(store.tokens.containsKey(token))
				{
					store.tokens.remove(token);
				}
			}
			
			store.validated = true;
			store.save();
			
			callback.accept(out);
		}
		else
		{
			failed(null);
		}
	}
}
