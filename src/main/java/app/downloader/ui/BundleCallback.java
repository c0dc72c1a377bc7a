/*
 * Callback contract that hands a single Android Bundle to its implementer.
 */
package app.downloader.ui;

import android.os.Bundle;

public interface BundleCallback {
    void onBundleReceived(Bundle bundle);
}
