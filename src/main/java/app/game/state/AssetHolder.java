package app.game.state;

public class AssetHolder {
	public d.b.a.q.k texture;
	public int refCount;
	
	public void dispose()
	{
		// The null check lets dispose run more than once; after the first call, texture is null.
		if(this.texture != null)
		{
			this.texture.a();
		}
		
		texture = null;
	}
}
