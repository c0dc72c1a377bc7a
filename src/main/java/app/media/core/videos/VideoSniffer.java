/*
 * Each instance probes one URL on its own thread. run skips non-HTTP URLs, reads the headers,
 * keeps only video, audio or HLS playlist types, and derives an extension, readable size, name and
 * host before calling onVideoFound. Network errors are logged and end the thread quietly.
 */
package app.media.core.videos;

import android.app.Activity;
import android.net.Uri;
import android.text.format.Formatter;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server of one loaded resource for its content type and length (a HEAD request, so
 * nothing is downloaded) and reports video or audio content through onVideoFound, on this thread.
 */
public abstract class VideoSniffer extends Thread {
    public Activity activity;
    public String url;
    public String page;
    public String title;

    public VideoSniffer(Activity activity, String url, String page, String title) {
        this.activity = activity;
        this.url = url;
        this.page = page;
        this.title = title;
    }

    @Override
    public void run() {
        // Only http and https URLs are probed; any other scheme, or a null URL, ends the thread at
        // once.
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            String contentType = connection.getContentType();
            // getContentLength is -1 when the length is unknown or above int range, which leaves
            // sizeText empty below.
            long length = connection.getContentLength();
            connection.disconnect();
            if (contentType == null) {
                return;
            }
            // Parameters and case are dropped: "Video/MP4; codecs=x" becomes "video/mp4".
            String type = contentType.split(";")[0].trim().toLowerCase();
            // Any type containing "mpegurl", e.g. application/vnd.apple.mpegurl, counts as a
            // chunked stream whatever its top-level type is.
            boolean isChunked = type.contains("mpegurl");
            if (!isChunked && !type.startsWith("video/") && !type.startsWith("audio/")) {
                return;
            }
            String extension = isChunked ? "m3u8" : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (extension == null) {
                // Fallback when MimeTypeMap knows no extension: the part after the slash with "x-"
                // removed, so "video/x-abc" gives "abc".
                extension = type.substring(type.indexOf('/') + 1).replace("x-", "");
            }
            String sizeText = length > 0 ? Formatter.formatFileSize(activity, length) : "";
            String name = title;
            if (name == null || name.trim().isEmpty()) {
                // Without a title, the last path segment names the video minus its extension:
                // ".../clip.mp4?x=1" gives "clip", while ".hidden" keeps its leading dot because
                // the dot is at index 0.
                name = Uri.parse(url).getLastPathSegment();
                if (name == null) {
                    name = "video";
                } else if (name.lastIndexOf('.') > 0) {
                    name = name.substring(0, name.lastIndexOf('.'));
                }
            }
            // The host comes from the page when it is known, else from the resource URL itself.
            String website = Uri.parse(page != null ? page : url).getHost();
            // A chunked stream is never reported as audio, even under an audio type.
            onVideoFound(sizeText, extension, url, name, page, type.startsWith("audio/") && !isChunked, website, isChunked);
        } catch (Exception e) {
            Log.d("VideoSniffer", "no answer from " + url + ": " + e);
        }
    }

    public abstract void onVideoFound(String sizeText, String extension, String link, String name, String page, boolean isAudio, String website, boolean isChunked);
}
