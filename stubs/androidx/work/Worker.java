// Stand-in for androidx WorkManager's Worker: a ListenableWorker whose work is doWork(); nothing
// schedules it, test code constructs one and calls doWork() directly.
package androidx.work;

import android.content.Context;

public abstract class Worker extends ListenableWorker {
    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract ListenableWorker.Result doWork();
}
