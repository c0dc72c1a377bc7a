/*
 * No-argument callback signalling that a download has finished.
 */
package app.downloader.ui;

public interface DownloadFinishedListener {
    void onDownloadFinished();
}
