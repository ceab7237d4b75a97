/*
 * Supplies raw resources and key=value settings through a swappable ResourceSource. The static
 * open and getSource use current, falling back to DEFAULT when it is unset. DEFAULT opens files
 * from a relative raw resource folder through the Android internal file handle. On the first open,
 * getScale or getConfig call it loads config.dat and reads scale from its scale entry.
 */
package screen.loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.config.ScreenMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class ResourceLoader 
{
	public static ResourceSource current;
	
	public static ResourceSource DEFAULT = new ResourceSource() 
	{
		public Map<String, String> config = new HashMap<>();
		public boolean loaded = false;
		
		@Override
		public InputStream open(final String file) {
			loadConfig();
			
			// Example: for a.png with no plain copy, a scale below 1.25 opens raw-mdpi/a.png, and
			// 1.25 or above opens raw-xhdpi/a.png.
			String fileName = "../../src/allScreens/res/raw" + "/" + file;
			
			// fall back to the density specific folder when the plain one has no such file
			if(!new File(fileName).exists())
			{
				if (ScreenMetrics.getScale() < 1.25f) 
				{
					fileName = "../../src/allScreens/res/raw" + "-mdpi/" + file;
				}
				else
				{
					fileName = "../../src/allScreens/res/raw" + "-xhdpi/" + file;
				}
			}
			
			return ((AndroidFiles) Gdx.files).internal(fileName).read();
		}

		// reads the key=value pairs of config.dat once
		public void loadConfig()
		{
			try
			{
				
				if(!loaded)
				{
					ScreenMetrics.getScale();
					
					try (final InputStream ins = ((AndroidFiles) Gdx.files).internal("../../src/allScreens/res/raw/config.dat").read();
					     BufferedReader r = new BufferedReader(new InputStreamReader(ins), 64))
					{
			        for (String line; (line = r.readLine()) != null; ) 
			        {
			        	String[] parts = line.split("=");
			        	// Lines with no '=' or with more than one are skipped, so a value that
			        	// contains '=' is dropped.
			        	if(parts != null && parts.length == 2)
			        	{
			        		config.put(parts[0], parts[1]);
			        	}
			        }
					}
			        
			        // loaded is set before scale is parsed. If the scale key is missing,
			        // Float.valueOf throws, the catch resets loaded, and the next call reads the
			        // file again.
			        loaded = true;
			        
			        scale = Float.valueOf(config.get("scale"));
				}
			}
			catch (Exception x)
			{
				loaded = false;
				// Any failure is rethrown as GdxRuntimeException, and the reason is kept as the
				// cause.
				throw new GdxRuntimeException("failed reading config.dat", x);
			}
		}
		
		public float scale;
		
		@Override
		public float getScale()
		{
			loadConfig();
			
			return scale;
		}
		
		@Override
		public String getConfig(String key) 
		{
			loadConfig();
			
			return config.get(key);
		}
	};
	
	public static InputStream open(final String file)
	{
		return getSource().open(file);
	}

	public static ResourceSource getSource() 
	{
		// Setting current before the first use swaps every later open to another source.
		if(current == null)
		{
			current = DEFAULT;
		}
		
		return current;
	}

	public interface ResourceSource
	{
		public InputStream open(String path);
		
		public String getConfig(String key);
		
		public float getScale();
	}
}
