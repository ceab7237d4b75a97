package app.game.state;

import com.badlogic.gdx.graphics.Texture;

public class AssetHolder {
	public Texture texture;
	public int refCount;
	
	public void dispose()
	{
		// The null check lets dispose run more than once; after the first call, texture is null.
		if(this.texture != null)
		{
			this.texture.dispose();
		}
		
		texture = null;
	}
}
