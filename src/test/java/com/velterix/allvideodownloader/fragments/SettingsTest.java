/*
 * Robolectric tests open Main_Activity_one's settings panel and change its values. They then close
 * the panel and add a tab through the tab manager, checking the new tab's WebSettings, the stored
 * SharedPreferences and the request filter of an existing tab. setUp clears the static tab list
 * before starting the main activity, so each test begins with one browser tab. Helpers open the
 * panel from the browser's settings icon, click a view and idle the looper, and reach a tab's
 * WebView through the f0 held in its mAgentWeb1.
 */
package com.velterix.allvideodownloader.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import app.ads.ui.RateUsDialog;

import com.velterix.allvideodownloader.AppStartTest;
import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.tab.Fragment_Tab_all;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import c.e.a.f0;

/** The settings panel: each value it stores reaches the web view of a tab opened after it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Main_Activity_one main;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        Fragment_Tab_all.mTabList.clear();
        main = AppStartTest.startMain();
        // Reads the same preferences file the panel writes, named by pref_file_name.
        prefs = main.getSharedPreferences(main.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    static WebView web(Fragment_Browser_brow tab) {
        // Casts the tab's c_4 to f0 and returns its l, the WebView whose settings the tests
        // inspect.
        return ((f0) tab.mAgentWeb1.c_4).l;
    }

    View openFromIcon() {
        main.getCurrentBrowser().view.findViewById(R.id.img_setting).performClick();
        ShadowLooper.idleMainLooper();
        // Opening must leave the fragment visible; its root view is returned for id lookups.
        assertTrue(main.settingsFragment.isVisible());
        return main.settingsFragment.getView();
    }

    void click(View panel, int id) {
        panel.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Back, then the tab manager's add: the new tab's web view settings. */
    WebSettings backAndNewTab(View panel) {
        // Closing must remove the fragment; the new tab comes from the tab layout and then
        // tabs_add, and it becomes the current browser whose settings are returned.
        click(panel, R.id.panel_settings_back);
        assertFalse(main.settingsFragment.isAdded());
        main.getCurrentBrowser().flTabLayout.performClick();
        ShadowLooper.idleMainLooper();
        main.tabManageFragment.getView().findViewById(R.id.tabs_add).performClick();
        ShadowLooper.idleMainLooper();
        return web(main.getCurrentBrowser()).getSettings();
    }

    @Test
    public void zoomAgentAndNoPicturesReachNextTab() {
        WebView first = web(main.getCurrentBrowser());
        assertFalse(shadowOf(first).wasOnPauseCalled());
        View panel = openFromIcon();
        // Opening the panel pauses the current WebView.
        assertTrue(shadowOf(first).wasOnPauseCalled());
        EditText zoom = panel.findViewById(R.id.panel_settings_text_zoom);
        assertEquals("100", zoom.getText().toString());
        zoom.setText("150");
        // Clearing the field after typing 150 leaves 150 stored, so an empty field does not
        // overwrite the value.
        zoom.setText("");
        assertEquals("150", prefs.getString(main.getString(R.string.pref_key_text_zoom_size), null));
        click(panel, R.id.panel_ua_iphone);
        click(panel, R.id.panel_settings_no_picture);
        assertTrue(prefs.getBoolean(main.getString(R.string.pref_key_no_picture), false));

        WebSettings s = backAndNewTab(panel);
        assertEquals(2, main.browserFragments.size());
        // The new tab gets zoom 150 and an iPhone agent with Android removed, while the first tab
        // keeps 100, so changes apply only to tabs opened afterwards.
        assertEquals(150, s.getTextZoom());
        assertTrue(s.getUserAgentString(), s.getUserAgentString().contains("Linux; U; iPhone 4.2.3"));
        assertFalse(s.getUserAgentString().contains("Android"));
        assertTrue(s.getBlockNetworkImage());
        assertEquals(100, first.getSettings().getTextZoom());
    }

    @Test
    public void eachUserAgentChoiceSwapsAndroidAsWritten() {
        // Each pair is a radio tag and the text expected where Android stood in the agent, e.g. pc
        // gives "Linux; U; Windows 4.2.3; ko-kr;".
        String[][] cases = {{"ipad", "iPad 4.2.3"}, {"pc", "Windows 4.2.3"}, {"android", "Android 4.2.3"}};
        for (String[] c : cases) {
            View panel = openFromIcon();
            RadioGroup group = panel.findViewById(R.id.panel_settings_user_agent);
            // Radio buttons are found by tag, and that tag is the value stored under
            // pref_key_user_agent.
            click(panel, group.findViewWithTag(c[0]).getId());
            assertEquals(c[0], prefs.getString(main.getString(R.string.pref_key_user_agent), null));
            String agent = backAndNewTab(panel).getUserAgentString();
            assertTrue(agent, agent.startsWith("Mozilla/5.0 (Linux; U; " + c[1] + "; ko-kr;"));
        }
    }

    @Test
    public void incognitoFlipsFlagAndNewTabStorage() {
        String key = main.getString(R.string.pref_key_incognito_mode);
        View panel = openFromIcon();
        CheckBox box = panel.findViewById(R.id.panel_settings_incognito);
        assertFalse(box.isChecked());
        click(panel, R.id.panel_settings_incognito);
        assertTrue(prefs.getBoolean(key, false));
        WebSettings s = backAndNewTab(panel);
        // With incognito on, the next tab has database and DOM storage disabled; turning it off
        // below enables both again.
        assertFalse(s.getDatabaseEnabled());
        assertFalse(s.getDomStorageEnabled());

        panel = openFromIcon();
        box = panel.findViewById(R.id.panel_settings_incognito);
        // The reopened panel shows the stored true, and one click turns both the box and the pref
        // back off.
        assertTrue(box.isChecked());
        click(panel, R.id.panel_settings_incognito);
        assertFalse(box.isChecked());
        assertFalse(prefs.getBoolean(key, true));
        s = backAndNewTab(panel);
        assertTrue(s.getDatabaseEnabled());
        assertTrue(s.getDomStorageEnabled());
    }

    static WebResourceRequest request(String url) {
        // A minimal GET subresource request, just enough for shouldInterceptRequest to match its
        // URL.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void adBlockSwitchIsReadOnEachRequest() {
        // A filter for this host makes the request blocked, seen as a non-null response.
        main.adBlock.filters.add("||ads.example.com");
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        WebResourceRequest ad = request("http://ads.example.com/banner.js");
        assertNotNull(tab.mWebViewClient.shouldInterceptRequest(web(tab), ad));

        View panel = openFromIcon();
        CheckBox box = panel.findViewById(R.id.panel_settings_ad_block);
        assertTrue(box.isChecked());
        click(panel, R.id.panel_settings_ad_block);
        // The ad-block switch is stored in the preferences file named "settings" under the
        // adBlockON key.
        SharedPreferences settings = main.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertFalse(settings.getBoolean(main.getString(R.string.adBlockON), true));
        // The same open tab stops blocking at once, so the switch is read on each request rather
        // than when the tab is made.
        assertNull(tab.mWebViewClient.shouldInterceptRequest(web(tab), ad));
        click(panel, R.id.panel_settings_ad_block);
        assertNotNull(tab.mWebViewClient.shouldInterceptRequest(web(tab), ad));
    }

    @Test
    public void rateShowsRateDialogWhoseSubmitOpensStoreLink() {
        click(openFromIcon(), R.id.panel_settings_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateUsDialog);
        assertTrue(dialog.isShowing());
        // Four stars then submit opens this package's store page and closes the dialog.
        dialog.findViewById(R.id.star_4).performClick();
        dialog.findViewById(R.id.tv_submit).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitFinishesActivity() {
        click(openFromIcon(), R.id.panel_settings_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void reopenedFromPageMenuShowsStoredValues() {
        View panel = openFromIcon();
        ((EditText) panel.findViewById(R.id.panel_settings_text_zoom)).setText("80");
        ((EditText) panel.findViewById(R.id.panel_settings_text_zoom)).setText("");
        click(panel, R.id.panel_ua_pc);
        click(panel, R.id.panel_settings_no_picture);
        click(panel, R.id.panel_settings_ad_block);
        click(panel, R.id.panel_settings_back);

        Fragment_Browser_brow tab = main.getCurrentBrowser();
        tab.goUrl("http://127.0.0.1:9/page", false);
        tab.view.findViewById(R.id.img_more_brow).performClick();
        ShadowLooper.idleMainLooper();
        // The popup menu is the most recently added window; its list is searched for the setting1
        // item, which is then clicked.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        ListView items = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < items.getCount(); i++) {
            if (((android.view.MenuItem) items.getItemAtPosition(i)).getItemId() == R.id.setting1) {
                items.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue(main.settingsFragment.isVisible());
        View again = main.settingsFragment.getView();
        // A new view shows the panel was rebuilt and filled from the stored values, not reused.
        assertNotSame(panel, again);
        assertEquals("80", ((EditText) again.findViewById(R.id.panel_settings_text_zoom)).getText().toString());
        assertEquals(R.id.panel_ua_pc, ((RadioGroup) again.findViewById(R.id.panel_settings_user_agent)).getCheckedRadioButtonId());
        assertTrue(((CheckBox) again.findViewById(R.id.panel_settings_no_picture)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.panel_settings_ad_block)).isChecked());
    }

    /**
     * Depth-first search that returns the first ListView at or below v, or null if there is none.
     */
    static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
