/*
 * Applies the server's subscription check. On a 200 reply it activates the subscription under key
 * if isValidSubscription is true, otherwise resets it, then marks the TokenStore validated and
 * posts onSuccess to the render thread. A failed request or any other status also activates the
 * subscription and posts onSuccess, but leaves validated unset, so the check is still owed.
 */
package d.e.a.a.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class SubscriptionCheckCallback implements Net.HttpResponseListener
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

			if(resultJson.getBoolean("isValidSubscription"))
			{
				SubscriptionManager.getInstance().activate(key);
			}
			else
			{
				SubscriptionManager.getInstance().reset();
			}

			// Only a real answer sets validated, which clears the subscription condition in
			// TokenStore.hasPending.
			store.validated = true;

			Gdx.app.postRunnable(onSuccess);
		}
		else
		{
			failed(null);
		}
	}
}
