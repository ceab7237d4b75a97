/*
 * Handles the server reply to a purchase check. A 200 reply whose JSON has a true isPurchaseValid
 * flag posts onSuccess to the render thread. A transport failure or any other status stores the
 * token under key, with the item's sku, in the shared TokenStore, saves it, and still posts
 * onSuccess. A 200 reply with the flag false or absent does nothing.
 */
package d.e.a.a.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class PurchaseCheckCallback implements Net.HttpResponseListener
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
		store.tokens.put(key, purchase.sku);
		// Saving right after the put keeps the token in the local file, so it can be checked again
		// after a restart.
		store.save();
		Gdx.app.postRunnable(onSuccess);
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

			// The null check means getBoolean is only reached when the field exists, so a missing
			// flag counts as false.
			boolean valid = resultJson.get("isPurchaseValid") != null && resultJson.getBoolean("isPurchaseValid");

			if(valid)
			{
				Gdx.app.postRunnable(onSuccess);
			}

		}
		else
		{
			failed(null);
		}
	}
}
