// Stand-in for androidx WorkManager's WorkerParameters: an empty holder test code creates to
// construct a Worker.
package androidx.work;

public final class WorkerParameters {
    public WorkerParameters() {
    }
}
