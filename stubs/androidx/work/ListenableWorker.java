// Stand-in for androidx WorkManager's ListenableWorker: keeps the application context. Its result
// type appears under the decompiled names the game uses: ListenableWorker.a (result) and
// ListenableWorker.a.c_2 (success).
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() {
        return appContext;
    }

    /** The result of a run of work. */
    public abstract static class a {
        a() {
        }

        /** A successful result. */
        public static final class c_2 extends a {
            public c_2() {
            }
        }
    }
}
