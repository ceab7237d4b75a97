/*
 * Keeps pending purchase tokens, each mapped to an item id, in a local JSON file so they survive
 * restarts. It also tracks whether the subscription was validated in this run. The callbacks add
 * and remove tokens and call save, and hasPending reports whether any check is still owed.
 */
package d.e.a.a.shop;

import com.badlogic.gdx.utils.GdxRuntimeException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.util.HashMap;
import java.util.Map;

public class TokenStore
{

	public static TokenStore instance;
	public boolean validated;

	/**
	 * Lazy creation, so the first call is the one that reads the token file.
	 */
	public static synchronized TokenStore getInstance() 
	{
		if(instance == null)
		{
			instance = new TokenStore();
		}

		return instance;
	}

	// pending purchase tokens mapped to their item ids
	public Map<String, String> tokens;

	public TokenStore()
	{
		FileHandle file = ((AndroidFiles) Gdx.files).local("Item_Supplier_Tokens_To_Validate.json");

		try
		{
			if(file.exists())
			{
				String data = file.readString();
				// A missing file, or a GdxRuntimeException while reading, leaves tokens null, and
				// it becomes an empty map below.
				tokens = new Json(JsonWriter.OutputType.json).fromJson(HashMap.class,  data);
			}
		}
		catch(GdxRuntimeException x)
		{
			x.printStackTrace();
		}

		if(tokens == null)
		{
			tokens = new HashMap<>();
		}
		
		// A fresh store always starts unvalidated, so an active subscription counts as pending
		// until a check answers.
		validated = false;
	}
	
	public boolean hasPending()
	{
		// Example: one stored token gives true; zero tokens with an active, unvalidated
		// subscription also gives true.
		return tokens.size() > 0 || (SubscriptionManager.getInstance().active && !validated);
	}
	
	public final void save()
	{
		Json json = new Json();
		json.setUsePrototypes(false);
		json.setQuoteLongValues(true);
		json.setOutputType(JsonWriter.OutputType.json);

		String data = json.toJson(tokens);
		
		FileHandle file = ((AndroidFiles) Gdx.files).local("Item_Supplier_Tokens_To_Validate.json");

		try
		{
			// The whole map is rewritten each time (append false), and long values are written
			// quoted.
			file.writeString(data, false);
		}
		catch(GdxRuntimeException x)
		{
			x.printStackTrace();
		}
	}
}
