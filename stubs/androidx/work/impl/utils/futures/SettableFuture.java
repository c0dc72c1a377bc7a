// Stand-in for WorkManager's internal SettableFuture: holds a result set directly or taken from
// the future it follows.
package androidx.work.impl.utils.futures;

import com.google.common.util.concurrent.ListenableFuture;

public class SettableFuture {
    public volatile Object value;
    public volatile ListenableFuture<?> source;

    public void set(Object value) {
        this.value = value;
    }

    /** Follows the given future: its result becomes this one's when it completes. */
    public void m(final ListenableFuture<?> future) {
        source = future;
        future.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    set(future.get());
                } catch (Exception e) {
                    set(e);
                }
            }
        }, Runnable::run);
    }
}
