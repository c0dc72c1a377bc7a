/*
 * Holds the app-private SharedPreferences file named "filename", opened from the given Context
 * when constructed.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHolder {
    public SharedPreferences preferences;
    public PrefsHolder(Context context){
        preferences = context.getSharedPreferences("filename", Context.MODE_PRIVATE);

    }
}
