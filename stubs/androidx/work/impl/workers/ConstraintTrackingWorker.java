// Stand-in for WorkManager's ConstraintTrackingWorker: just its lock, its constraints-unmet flag,
// its result future and its retry call.
package androidx.work.impl.workers;

import androidx.work.impl.utils.futures.SettableFuture;

public class ConstraintTrackingWorker {
    public static final String RETRY = "retry";

    public final Object h = new Object();
    public volatile boolean i;
    public final SettableFuture j_2 = new SettableFuture();

    /** Marks the work for retry. */
    public void b() {
        j_2.set(RETRY);
    }
}
