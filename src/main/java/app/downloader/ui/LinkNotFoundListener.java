/*
 * No-argument callback for reporting that no link was found.
 */
package app.downloader.ui;

public interface LinkNotFoundListener {
    void onLinkNotFound();
}
