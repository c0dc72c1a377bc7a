/*
 * Looks up a video's downloadable streams. onPreExecute rejects URLs without "video".
 * doInBackground rewrites the page URL into a JSON request for six stream fields and fetches it
 * with Apache HttpClient. It then fills map with one quality label per usable stream URL and reads
 * the title. onPostExecute hands map and title to the ResultCallback on the UI thread. url, map
 * and title are shared across these steps, which AsyncTask runs in that order.
 */
package app.downloader.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoInfoLoader extends AsyncTask<Void, Void, Void> {
    public ResultCallback callback;
    /**
     * Maps each quality label to a stream URL; it is filled only in doInBackground and read in
     * onPostExecute.
     */
    public HashMap<String, String> map;
    public boolean requireResults;
    /**
     * Stays empty when the response lacks a title or fails to parse.
     */
    public String title = "";
    public String url = "";

    public interface ResultCallback {
        void requireResults(HashMap<String, String> videoInfo, String title);
    }

    public VideoInfoLoader(Context context, String url, boolean requireResults, ResultCallback callback) {
        this.url = url;
        this.requireResults = requireResults;
        this.callback = callback;
        map = new HashMap<>();
    }

    @Override
    public Void doInBackground(Void... params) {
        String response;
        // For example, ".../video/x?playlist=y" becomes ".../video/x" before the fields query is
        // appended.
        if (url.contains("playlist")) {
            // drop the query string, if there is one
            int queryIndex = url.indexOf("?");
            if (queryIndex >= 0) {
                url = url.substring(0, queryIndex);
            }
        }
        StringBuilder sb = new StringBuilder(url);
        // put the JSON path segment at a fixed offset into the url
        sb.insert(27, "/json/");
        sb.append("?fields=title,stream_h264_ld_url,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_hd1080_url");
        final String requestUrl = new String(sb);
        HttpClient defaultHttpClient = new DefaultHttpClient();
        try {
            HttpResponse execute = defaultHttpClient.execute(new HttpGet(requestUrl));
            HttpEntity entity = execute.getEntity();
            response = EntityUtils.toString(entity, "UTF-8");
            Log.e("vvvv.....", ".........str2.....str2........." + response);
        } catch (Exception e) {
            Log.d("videourl", "" + e);
            // Any request or read failure leaves response null, so parsing is skipped and the map
            // stays empty.
            response = null;
        } finally {
            // Runs on success and failure alike, releasing the client's connections whether the
            // body was read or the request failed.
            defaultHttpClient.getConnectionManager().shutdown();
        }
        Log.d("videourl", "" + response);
        if (response != null && !response.isEmpty()) {
            Log.e("bbbb....", "onSuccess....mUrl......... :: " + url);
            Log.e("bbbb....", "onSuccess.sb..................str :: " + sb);
            try {
                JSONObject jSONObject = new JSONObject(response);
                Log.e("bbbb....", "onSuccess....jSONObject......... :: " + jSONObject);
                // Each stream field is kept only when it is present and not the text "null", which
                // getString yields for a JSON null. The mapping is: sd to "Download", ld to
                // "240p", plain to "380p", hq to "480p", hd to "720p" and hd1080 to "1080p".
                if (jSONObject.has("stream_h264_sd_url")) {
                    String sdUrl = jSONObject.getString("stream_h264_sd_url");
                    if (!sdUrl.equalsIgnoreCase("null")) {
                        map.put("Download", sdUrl);
                    }
                }
                if (jSONObject.has("stream_h264_ld_url") && !jSONObject.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                    map.put("240p", jSONObject.getString("stream_h264_ld_url"));
                }
                if (jSONObject.has("stream_h264_url")) {
                    String streamUrl = jSONObject.getString("stream_h264_url");
                    if (!streamUrl.equalsIgnoreCase("null")) {
                        map.put("380p", streamUrl);
                    }
                }
                if (jSONObject.has("stream_h264_hq_url")) {
                    String hqUrl = jSONObject.getString("stream_h264_hq_url");
                    if (!hqUrl.equalsIgnoreCase("null")) {
                        map.put("480p", hqUrl);
                    }
                }
                if (jSONObject.has("stream_h264_hd_url")) {
                    String hdUrl = jSONObject.getString("stream_h264_hd_url");
                    if (!hdUrl.equalsIgnoreCase("null")) {
                        map.put("720p", hdUrl);
                    }
                }
                if (jSONObject.has("stream_h264_hd1080_url")) {
                    String hd1080Url = jSONObject.getString("stream_h264_hd1080_url");
                    if (!hd1080Url.equalsIgnoreCase("null")) {
                        map.put("1080p", hd1080Url);
                    }
                }
                // The title is read after the streams, so a missing title throws into the catch
                // below. In that case the stream entries stay in map and title stays empty; an
                // earlier parse failure leaves map partly filled.
                title = jSONObject.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("videourl", "null");
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // Runs on the UI thread, so the callback may touch views.
        super.onPostExecute(result);
        // Without requireResults the callback always fires, even with an empty map; with it, an
        // empty map only logs.
        if (!requireResults) {
            callback.requireResults(map, title);
        } else if (map == null || map.size() <= 0) {
            Log.e("bbbb....", "onFailure....DM..........");
        } else {
            callback.requireResults(map, title);
        }
    }

    @Override
    public void onPreExecute() {
        if (!url.contains("video")) {
            // Cancelling here keeps doInBackground from running, and AsyncTask then calls
            // onCancelled rather than onPostExecute, so the callback never fires.
            cancel(true);
            return;
        }
        map.clear();
        super.onPreExecute();
    }
}
