package d.e.a.a.shop;

import com.badlogic.gdx.utils.GdxRuntimeException;

import d.b.a.o.a.i;
import d.b.a.v.n;
import d.b.a.v.q;

import java.util.HashMap;
import java.util.Map;

public class TokenStore
{

	public static TokenStore instance;
	public boolean validated;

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
		d.b.a.p.a file = ((i) c.g.b.b.q).c("Item_Supplier_Tokens_To_Validate.json");

		try
		{
			if(file.c())
			{
				String data = file.n();
				tokens = new n(q.b.json).e(HashMap.class,  data);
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
		
		validated = false;
	}
	
	public boolean hasPending()
	{
		return tokens.size() > 0 || (SubscriptionManager.getInstance().active && !validated);
	}
	
	public final void save()
	{
		n json = new n();
		json.c_4 = false;
		json.e = true;
		json.d_4 = q.b.json;

		String data = json.i(tokens);
		
		d.b.a.p.a file = ((i) c.g.b.b.q).c("Item_Supplier_Tokens_To_Validate.json");

		try
		{
			file.s(data, false);
		}
		catch(GdxRuntimeException x)
		{
			x.printStackTrace();
		}
	}
}
