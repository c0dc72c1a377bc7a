package app.downloader.ui;

/**
 * Paired start and stop calls; nothing here guards against repeated or unbalanced calls.
 */
public interface TrackingControl {
    void startTracking();

    void stopTracking();
}
