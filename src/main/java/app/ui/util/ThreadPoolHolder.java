/*
 * Holds a single-thread executor created on construction, so tasks submitted to it run one after
 * another in submission order.
 */
package app.ui.util;

import com.badlogic.gdx.files.FileHandle;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHolder
{
    public ExecutorService executor;

    public ThreadPoolHolder (FileHandle manager)
    {
        new HashMap<> ();
        executor = Executors.newSingleThreadExecutor ();
    }
}
