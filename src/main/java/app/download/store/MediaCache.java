package app.download.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers the file names of saved statuses in the "media_cache" preferences.
 */
public class MediaCache {
    public static MediaCache instance;
    public SharedPreferences preferences;

    public MediaCache(Context context) {
        preferences = context.getSharedPreferences("media_cache", Context.MODE_PRIVATE);
    }

    public static synchronized MediaCache getInstance(Context context) {
        if (instance == null) {
            instance = new MediaCache(context.getApplicationContext());
        }
        return instance;
    }

    public void addFile(Context context, String name) {
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> names = new HashSet<>(preferences.getStringSet("saved_files", new HashSet<String>()));
        names.add(name);
        preferences.edit().putStringSet("saved_files", names).apply();
    }
}
