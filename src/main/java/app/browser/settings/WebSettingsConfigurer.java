/*
 * Applies browser settings to a WebView whenever a(webView) is called, after the superclass
 * version has run. User choices come from a private SharedPreferences file whose name is a string
 * resource. Fixed values such as zoom behaviour, layout algorithm, encoding and font size are set
 * first. The user-controlled ones follow: text zoom, user agent, image blocking, and database and
 * DOM storage. The e override has an empty body.
 */
package app.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;

import c.e.a.d_2;
import c.e.a.k0;

import com.videosaver.allvideodownloader.downloaderapp.R;

public class WebSettingsConfigurer extends c.e.a.a_2 {

    public Context context;
    public SharedPreferences preferences;

    public WebSettingsConfigurer(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    @Override
    public k0 a(WebView webView) {
        // Runs first, so the settings below replace any value it set for the same option.
        super.a(webView);
        
        a.setAllowFileAccess(false);
        a.setUseWideViewPort(true);
        a.setLoadWithOverviewMode(false);
        a.setSupportZoom(true);
        a.setBuiltInZoomControls(true);
        a.setDisplayZoomControls(false);
        a.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        a.setNeedInitialFocus(true);
        a.setDefaultTextEncodingName("utf-8");
        a.setDefaultFontSize(16);
        // The zoom preference is stored as a string, so a stored "120" becomes 120 percent; a
        // value that is not numeric makes Integer.valueOf throw NumberFormatException.
        a.setTextZoom(Integer.valueOf(preferences.getString(context.getString(R.string.pref_key_text_zoom_size), "100")));
        a.setGeolocationEnabled(true);

        String mobileUserAgent = "Mozilla/5.0 (Linux; U; Android 4.2.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
        // This base string is set first so that the branches below can rewrite it. The default
        // "android" and any value other than iphone, ipad or pc keep it unchanged.
        a.setUserAgentString(mobileUserAgent);

        // Lowercased, so "iPhone" or "PC" match the comparisons below as well.
        String userUserAgent = preferences.getString(context.getString(R.string.pref_key_user_agent), "android").toLowerCase();

        if (userUserAgent.equals("iphone")) {
            // replace swaps the platform word inside the string, so "Linux; U; Android 4.2.3"
            // becomes "Linux; U; iPhone 4.2.3".
            a.setUserAgentString(a.getUserAgentString().replace("Android", "iPhone"));
        } else if (userUserAgent.equals("ipad")) {
            a.setUserAgentString(a.getUserAgentString().replace("Android", "iPad"));
        } else if (userUserAgent.equals("pc")) {
            a.setUserAgentString(a.getUserAgentString().replace("Android", "Windows"));
        }

        // When the no-picture preference is true, images are not loaded from the network; it
        // defaults to false.
        a.setBlockNetworkImage(preferences.getBoolean(context.getString(R.string.pref_key_no_picture), false));

        // Each branch sets both flags explicitly, so toggling incognito takes effect the next time
        // settings are applied.
        if (preferences.getBoolean(context.getString(R.string.pref_key_incognito_mode), false)) {

            a.setDatabaseEnabled(false);
            a.setDomStorageEnabled(false);
        } else {

            a.setDatabaseEnabled(true);
            a.setDomStorageEnabled(true);
        }
        return this;
    }

    @Override
    public void e(d_2 webSupport) {

    }
}
