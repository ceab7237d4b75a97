package com.yandex.browser.crashreports;

import android.os.Debug;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Detects freezes of the main thread. A freeze doesn't produce any java exception, so the main thread is
 * watched instead: using {@code android.os.Handler} we check periodically that it responded. If it did not
 * respond for several checks in a row, a hang is reported.
 */
public class a {

    /** Interval between two checks of the main thread. */
    private static final long a_5 = TimeUnit.SECONDS.toMillis(1);

    /** A special handler to send runnable to main thread. */
    private final Handler c = new Handler(Looper.getMainLooper());

    /** Background thread that posts {@link a#f} to the main thread and waits for it. */
    private final Thread d = new b();

    /** Keeps results of checks by {@link a#f} */
    private final AtomicBoolean e = new AtomicBoolean();

    /** Action to be executed in main thread. */
    private final Runnable f = new Runnable() {

        // Runs on the main thread. Seeing the flag set proves that the main looper processed this
        // post.
        @Override
        public void run() {
            e.set(true);
        }
    };

    /**
     * Listener to be informed about detected hang.
     */
    public interface a_2 {

        /**
         * Called when hang is detected.
         */
        void a();
    }

    private final a_2 b;

    public a(a_2 listener) {
        this.b = listener;
    }

    /**
     * Starts watching the main thread.
     */
    public void a() {
        // setName may throw SecurityException. The name is optional, so watching starts anyway.
        try {
            d.setName("CR-WatchDog");
        } catch (SecurityException ignored) {
            /* Ignored. */
        }

        // Calling this a second time throws IllegalThreadStateException, because a thread can be
        // started only once.
        d.start();
    }

    /**
     * Called from the watchdog thread, so the listener runs off the main thread.
     */
    public void b() {
        b.a();
    }

    public class b extends Thread {

        @Override
        public void run() {
            boolean alreadyReported = false;
            int failedResponseCount = 0;

            // The loop stops on interrupt, whether it is seen here or thrown during sleep.
            while (!isInterrupted()) {
                /* Post action to main thread */
                if (!alreadyReported) {
                    // The flag is cleared before posting, so only a reply to this post counts.
                    // Posting is skipped while a freeze is pending, so the count keeps growing.
                    e.set(false);
                    c.post(f);
                    failedResponseCount = 0;
                }

                try {
                    Thread.sleep(a_5);
                } catch (InterruptedException ignored) {
                    break;
                }

                if (!e.get()) {
                    // No response for 4 checks in a row; a connected debugger may pause the main thread.
                    if (++failedResponseCount == 4 && !Debug.isDebuggerConnected()) {
                        // After this, the count moves past 4, so the listener fires at most once
                        // per freeze. If a debugger is attached at the fourth check, that freeze
                        // is never reported.
                        a.this.b();
                    }
                    alreadyReported = true;
                    continue;
                }
                // A reply ends the freeze. The next pass posts again and resets the count.
                alreadyReported = false;
            }
        }
    }
}
