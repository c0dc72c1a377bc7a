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

/**
 * Background task that fetches JSON for a video url, collects the stream urls it finds keyed by
 * quality label, and passes them and the title to the callback.
 */
public class VideoInfoLoader extends AsyncTask<Void, Void, Void> {
    public ResultCallback callback;
    public HashMap<String, String> map;
    public boolean requireResults;
    public String title = "";
    public String url = "";

    public interface ResultCallback {
        void requireResults(HashMap<String, String> videoInfo, String extra);
    }

    public VideoInfoLoader(Context context, String str, boolean z, ResultCallback resultCallback) {
        this.url = str;
        this.requireResults = z;
        this.callback = resultCallback;
        map = new HashMap<>();
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        String str;
        // Only urls containing "playlist" lose their query string; other urls keep theirs ahead of
        // the appended fields query.
        if (url.contains("playlist")) {
            String str2 = url;
            // drop the query string, if there is one
            int queryIndex = str2.indexOf("?");
            if (queryIndex >= 0) {
                url = str2.substring(0, queryIndex);
            }
        }
        StringBuilder sb = new StringBuilder(url);
        // put the JSON path segment at a fixed offset into the url
        sb.insert(27, "/json/");
        sb.append("?fields=title,stream_h264_ld_url,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_hd1080_url");
        final String str4 = new String(sb);
        HttpClient defaultHttpClient = new DefaultHttpClient();
        try {
            HttpResponse execute = defaultHttpClient.execute(new HttpGet(str4));
            HttpEntity entity = execute.getEntity();
            str = EntityUtils.toString(entity, "UTF-8");
            StringBuilder sb2 = new StringBuilder();
            sb2.append(".........str2.....str2.........");
            sb2.append(str);
            Log.e("vvvv.....", sb2.toString());
        } catch (Exception e) {
            Log.d("videourl", "" + e);
            // Any request or read failure leaves str null, so parsing is skipped and the map stays
            // empty.
            str = null;
        } finally {
            defaultHttpClient.getConnectionManager().shutdown();
        }
        Log.d("videourl", "" + str);
        if (str != null && !str.isEmpty()) {
            Log.e("bbbb....", "onSuccess....mUrl......... :: " + url);
            StringBuilder sb3 = new StringBuilder();
            sb3.append("onSuccess.sb..................str :: ");
            sb3.append(sb);
            Log.e("bbbb....", sb3.toString());
            try {
                JSONObject jSONObject = new JSONObject(str);
                StringBuilder sb4 = new StringBuilder();
                sb4.append("onSuccess....jSONObject......... :: ");
                sb4.append(jSONObject);
                Log.e("bbbb....", sb4.toString());
                // Each field that is present and not the text "null" (any case) is stored under
                // its label; the sd stream goes under "Download".
                if (jSONObject.has("stream_h264_sd_url")) {
                    String string = jSONObject.getString("stream_h264_sd_url");
                    if (!string.equalsIgnoreCase("null")) {
                        map.put("Download", string);
                    }
                }
                if (jSONObject.has("stream_h264_ld_url") && !jSONObject.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                    map.put("240p", jSONObject.getString("stream_h264_ld_url"));
                }
                if (jSONObject.has("stream_h264_url")) {
                    String string2 = jSONObject.getString("stream_h264_url");
                    if (!string2.equalsIgnoreCase("null")) {
                        map.put("380p", string2);
                    }
                }
                if (jSONObject.has("stream_h264_hq_url")) {
                    String string3 = jSONObject.getString("stream_h264_hq_url");
                    if (!string3.equalsIgnoreCase("null")) {
                        map.put("480p", string3);
                    }
                }
                if (jSONObject.has("stream_h264_hd_url")) {
                    String string4 = jSONObject.getString("stream_h264_hd_url");
                    if (!string4.equalsIgnoreCase("null")) {
                        map.put("720p", string4);
                    }
                }
                if (jSONObject.has("stream_h264_hd1080_url")) {
                    String string5 = jSONObject.getString("stream_h264_hd1080_url");
                    if (!string5.equalsIgnoreCase("null")) {
                        map.put("1080p", string5);
                    }
                }
                // The title is read after the streams, so a missing title is caught here but keeps
                // the stream entries already stored, and the title stays "".
                title = jSONObject.getString("title");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            Log.d("videourl", "null");
        }
        return null;
    }

    @Override
    public void onPostExecute(Void voidR) {
        super.onPostExecute(voidR);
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
        // A url without "video" cancels the task before it starts, so no request is made and
        // onPostExecute, and with it the callback, is never reached.
        if (!url.contains("video")) {
            cancel(true);
            return;
        }
        map.clear();
        super.onPreExecute();
    }
}
