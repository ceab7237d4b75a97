package app.game.state;

import com.badlogic.gdx.graphics.Texture;

public class AssetHolder {
	public Texture background;
	public int worldIndex;
	
	public void dispose()
	{
		// The null check lets dispose run more than once; after the first call, background is null.
		if(this.background != null)
		{
			this.background.dispose();
		}
		
		background = null;
	}

	/**
	 * Lets the held background go, as dispose does.
	 */
	public void clear()
	{
		dispose();
	}
}
