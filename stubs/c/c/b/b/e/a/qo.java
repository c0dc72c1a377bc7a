// Stand-in for Google Mobile Ads internals: qo, the SDK's error log.
package c.c.b.b.e.a;

import android.util.Log;

public class qo {
    public static void zzc(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
