/*
 * Reads key=value lines from the app's raw config resource into a map at construction, and serves
 * raw resources by name and config values to the resource loader. Whether reading finishes or
 * fails, the constructor sets loaded and releases the latch, so getScale can wait until the map is
 * filled. A config "scale" entry wins over the scale field.
 */
package app.game.core;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.config.ScreenMetrics;
import screen.loading.ResourceLoader.ResourceSource;
import velnedex.jewel.rush.R;

public class ConfigReader implements ResourceSource {
    public Activity activity;
    public Map<String, String> config = new HashMap<>();
    public boolean loaded = false;
    public CountDownLatch loadedLatch;
    public float scale = 1.0f;

    @Override
    public InputStream open(String str) {
        // The name is looked up as a raw resource of this package; an unknown name gives id 0,
        // which openRawResource rejects by throwing.
        return this.activity.getResources().openRawResource(this.activity.getResources().getIdentifier(str, "raw", this.activity.getPackageName()));
    }

    @Override
    public String getConfig(String str) {
        return this.config.get(str);
    }

    public ConfigReader(Activity activity2) {
        this.activity = activity2;
        this.loadedLatch = new CountDownLatch(1);
        InputStream openRawResource = this.activity.getResources().openRawResource(R.raw.config);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource), 64);
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    // Returning at end of input still runs the finally block, which marks loading
                    // done and closes the reader.
                    return;
                }
                // Only lines with exactly two parts are kept: "a=" splits to just "a" and "a=b=c"
                // to three parts, so both are skipped. A later duplicate key overwrites an earlier
                // one.
                String[] split = readLine.split("=");
                if (split != null && split.length == 2) {
                    this.config.put(split[0], split[1]);
                }
            }
        } catch (IOException unused) {
            // Config could not be read: pick the scale from the screen metrics
            float scale2 = ScreenMetrics.getScale();
            // For example, a metric of 2.5 gives 2 and 1.7 gives 1; below 1.5 the default of 1
            // stays.
            if (scale2 >= 2.0f) {
                this.scale = 2.0f;
            } else if (scale2 >= 1.5f) {
                this.scale = 1.0f;
            }
        } finally {
            this.loaded = true;
            this.loadedLatch.countDown();
            try {
                bufferedReader.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public float getScale() {
        try {
            if (!this.loaded) {
                // The latch opens before the constructor returns, so this only waits on an object
                // seen mid-construction; an interrupt is swallowed and the map is read as it is.
                this.loadedLatch.await();
            }
        } catch (Exception unused) {
        }
        if (!this.config.containsKey("scale")) {
            return this.scale;
        }
        // parseFloat throws NumberFormatException when the stored value is not a number.
        return Float.parseFloat(this.config.get("scale"));
    }
}
