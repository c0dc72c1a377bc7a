/*
 * Activity type carrying a status entry's format, file path and thumbnail as public fields.
 */
package app.status;

import android.app.Activity;
import android.graphics.Bitmap;

public class StatusItemActivity extends Activity {
    public String format;
    public String path;
    public Bitmap thumbnail;
}
