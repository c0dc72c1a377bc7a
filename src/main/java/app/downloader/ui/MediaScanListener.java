/*
 * Receives MediaScannerConnection scan-completed callbacks; it is built with a
 * Download_Manager_fil instance, and its callback body takes no action.
 */
package app.downloader.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.velterix.allvideodownloader.Downloader.feature.Download_Manager_fil;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(Download_Manager_fil manager) {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
