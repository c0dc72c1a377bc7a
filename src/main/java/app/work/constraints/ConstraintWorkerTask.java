/*
 * Runnable that takes the given ConstraintTrackingWorker's h lock and then either calls the
 * worker's b() when its i flag is true, or otherwise passes the stored future to j_2.m.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerTask implements Runnable {
    public final ConstraintTrackingWorker constraintTrackingWorker;
    public final ListenableFuture callback;

    public ConstraintWorkerTask(ConstraintTrackingWorker worker, ListenableFuture callback) {
        this.constraintTrackingWorker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Holding h makes the check of i and whichever call follows one step with respect to other
        // code that synchronizes on h.
        synchronized (this.constraintTrackingWorker.h) {
            if (this.constraintTrackingWorker.i) {
                this.constraintTrackingWorker.b();
            } else {
                this.constraintTrackingWorker.j_2.m(this.callback);
            }
        }
    }
}
