/*
 * Processes a reply that maps pending purchase tokens to booleans and hands the consumer a list of
 * shop items. For each false entry it resets the subscription if the token is the active
 * subscription's; otherwise it looks up the item stored for that token and adds it. Every listed
 * token is then removed from the store, which is marked validated and saved. Failures hand over an
 * empty list.
 */
package d.e.a.a.shop;

import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import app.ui.util.Consumer;

import java.util.LinkedList;

public class TokenListCallback implements Net.HttpResponseListener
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
	public void cancelled()
	{
	}

	@Override
	public void handleHttpResponse(Net.HttpResponse httpResponse) 
	{
		final Net.HttpResponse result = httpResponse;

		if (result.getStatus().getStatusCode() == 200) 
		{
			final String resultAsString = result.getResultAsString();

			final JsonValue resultJson = new JsonReader().parse(resultAsString);

			final LinkedList<ShopItem> out = new LinkedList<>();
			
			for(JsonValue entry = resultJson.child; entry != null; entry = entry.next)
			{
				String token = entry.name;
				
				// Example: reply {"a":true,"b":false}, stored {a:x, b:y}, no active subscription,
				// gives [findItem(y)] and an empty store.
				if(!entry.asBoolean())
				{
					if(SubscriptionManager.getInstance().active && token.equals(SubscriptionManager.getInstance().token))
					{
						SubscriptionManager.getInstance().reset();
					}
					else
					{
						// A token missing from the store passes a null id to ShopCatalog.findItem.
						out.add(ShopCatalog.findItem(store.tokens.get(token)));
					}
				}
				
				// Removal comes after the lookup, which still needs the mapping.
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
