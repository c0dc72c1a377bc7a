// Stand-in for Firebase Remote Config. Its "server" is remote_config.json in the app's files dir, a
// JSON object of key/values: fetch() succeeds with that file and fails without it; activate() makes
// the fetched values the ones getString() reads. Tasks come from play-services-tasks.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static FirebaseRemoteConfig instance;
    public final Context context;
    public FirebaseRemoteConfigSettings settings;
    public Map<String, String> fetched;
    public Map<String, String> active = new HashMap<>();

    public FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(ActivityThread.currentApplication());
        }
        return instance;
    }

    /**
     * The settings are only stored; fetch() ignores the minimum interval, unlike the SDK, which
     * throttles fetches.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /**
     * The file is read on the calling thread, so the returned task is already complete.
     */
    public Task<Void> fetch() {
        try {
            File server = new File(context.getFilesDir(), "remote_config.json");
            JSONObject values = new JSONObject(new String(Files.readAllBytes(server.toPath()), StandardCharsets.UTF_8));
            Map<String, String> map = new HashMap<>();
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, values.getString(key));
            }
            fetched = map;
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active = fetched;
        fetched = null;
        return Tasks.forResult(true);
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }
}
