/*
 * Drains the persistent download queue on the IntentService worker thread. Each intent runs a loop
 * that downloads the head item, then removes the head under the DownloadStore class lock, until
 * the store has no first item. A download streams the URL into a free file name in the app's
 * external folder, publishing its link, file and byte counts in volatile statics that the
 * downloads panels read from the UI thread. Success and failure are reported by posting to
 * whichever static listeners are set at that moment.
 */
package com.velterix.allvideodownloader.Downloader.feature;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.download.store.DownloadStore;
import app.downloader.ui.DownloadFinishedListener;
import app.downloader.ui.DownloadItem;
import app.downloader.ui.LinkNotFoundListener;
import app.downloader.ui.MediaScanListener;
import app.util.AllowAllHostnameVerifier;
import app.util.TrustAllManager;

import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Downloads the queued items of DownloadStore one after another on the service's worker thread,
 * and stops once the queue is empty. The screens read the static progress fields and get the
 * listeners called on the main thread.
 */
public class Download_Manager_fil extends IntentService {

    /**
     * Set and cleared by the downloads panel in its onStart and onStop; each is read on the main
     * thread when a result is posted, and a null one is skipped.
     */
    public static DownloadFinishedListener onDownloadFinishedListener;
    public static LinkNotFoundListener onLinkNotFoundListener;
    // Link and file of the download in progress (null when idle) and its byte counts; total is
    // -1 when the server sends no length.
    public static volatile String currentLink;
    public static volatile File currentFile;
    public static volatile long downloadedBytes;
    public static volatile long totalBytes;

    /**
     * Callbacks go through this handler to the main thread, because download runs on the worker
     * thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public Download_Manager_fil() {
        super("Download_Manager_fil");
    }

    /**
     * Fragment_DownloadsCompleted lists this same folder, so both sides must resolve it the same
     * way.
     */
    public static File downloadDir(Context context) {
        return new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
    }

    @Override
    public void onHandleIntent(Intent intent) {
        DownloadItem item;
        // The store is reloaded on every pass, so items queued during a download are found, and
        // the loop only ends when getFirstDownload returns null.
        while ((item = DownloadStore.load(this).getFirstDownload()) != null) {
            download(item);
            // The head is removed whether the download succeeded or failed, so a failed item is
            // not retried. The lock is the one FoundVideosList.download takes, so an add cannot
            // fall between this load and save and be lost.
            synchronized (DownloadStore.class) {
                DownloadStore store = DownloadStore.load(this);
                if (!store.downloads.isEmpty()) {
                    store.downloads.remove(0);
                }
                store.save(this);
            }
        }
    }

    /**
     * Writes the item's link (its path) to <external storage>/<app_name>/<name>.<type>, or to
     * "<name> (n).<type>" when that file exists. An HTTP error or a failed transfer leaves no file
     * and is reported as a link not found.
     */
    public void download(DownloadItem item) {
        File dir = downloadDir(this);
        dir.mkdirs();
        // Backslash, slash, colon, star, question mark, quote, angle brackets and bar become
        // underscores: "a/b:c" gives "a_b_c".
        String base = item.name.replaceAll("[\\\\/:*?\"<>|]", "_");
        File file = new File(dir, base + "." + item.type);
        // An existing file is never overwritten: with "clip.mp4" taken the name becomes "clip
        // (1).mp4", then "clip (2).mp4".
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + " (" + i + ")." + item.type);
        }
        // Published before connecting, so the queue row switches to this item at once, with an
        // unknown total.
        currentLink = item.path;
        currentFile = file;
        downloadedBytes = 0;
        totalBytes = -1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(item.path).openConnection();
            if (connection instanceof HttpsURLConnection) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);
                ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
                ((HttpsURLConnection) connection).setHostnameVerifier(new AllowAllHostnameVerifier());
            }
            // An error status reports a link not found before any file is created; the finally
            // block still disconnects and clears the current link and file.
            if (connection.getResponseCode() >= 400) {
                Log.e("Download_Manager_fil", "HTTP " + connection.getResponseCode() + " for " + item.path);
                notifyLinkNotFound();
                return;
            }
            // getContentLength gives -1 when the header is missing or above int range, which
            // leaves the total unknown to the panel.
            totalBytes = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    downloadedBytes += n;
                }
                // A stream that ends early counts as a failure: 600,000 of 1,000,000 bytes throws
                // here, and the catch deletes the partial file.
                if (totalBytes > 0 && downloadedBytes < totalBytes) {
                    throw new EOFException("connection closed after " + downloadedBytes + " of " + totalBytes + " bytes");
                }
            }
        } catch (Exception e) {
            Log.e("Download_Manager_fil", "download failed: " + item.path, e);
            // The delete also runs for a failure before the file was opened, where it simply
            // returns false.
            file.delete();
            notifyLinkNotFound();
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Cleared on every exit path, so the completed list stops hiding this file and no
            // queue row keeps showing its progress.
            currentLink = null;
            currentFile = null;
        }
        // The media scanner indexes the new file; the listener given does nothing on completion.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, new MediaScanListener(this));
        // The listener field is read when the post runs on the main thread, so a panel that
        // stopped in between gets no call.
        mainHandler.post(() -> {
            if (onDownloadFinishedListener != null) {
                onDownloadFinishedListener.onDownloadFinished();
            }
        });
    }

    public void notifyLinkNotFound() {
        mainHandler.post(() -> {
            if (onLinkNotFoundListener != null) {
                onLinkNotFoundListener.onLinkNotFound();
            }
        });
    }
}
