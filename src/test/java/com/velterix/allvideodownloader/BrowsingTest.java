/*
 * Exercises the main screen end to end through real clicks, bundles sent to onBundleReceived, and
 * Robolectric shadows of the web view, toasts, dialogs and windows. reset clears the statics that
 * outlive one test, such as the tab list, the bookmark ref and the ad objects, because most tests
 * start the app through AppStartTest.startMain. The helpers build on one another: click idles
 * after each tap, go types into the address box and searches, title plays the page-title callback,
 * and menu finds a popup's list among the window roots. The tests cover URL and search loading,
 * site shortcuts, history and bookmark storage, and tab limits and index bookkeeping after
 * removal. They also cover restoring after a restart, back handling, ad blocking and incognito.
 */
package com.velterix.allvideodownloader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryDatabase;
import app.tabs.TabAdapter;
import app.util.AdManager;
import c.e.a.f0;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velterix.allvideodownloader.History.History_fragment_histo;
import com.velterix.allvideodownloader.Model.Bookmark_mode_class;
import com.velterix.allvideodownloader.Model.Tab_Model;
import com.velterix.allvideodownloader.bookmark.Fragment_Bookmark_page;
import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.velterix.allvideodownloader.tab.Fragment_Tab_all;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** Browsing from the main screen: address box, sites, tabs, bookmarks, history, menus, back. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {
    Main_Activity_one main;

    @Before
    public void reset() {
        // Static across tests; left filled, a later test would see earlier tabs.
        Fragment_Tab_all.mTabList.clear();
        Fragment_Bookmark_page.ref = 0;
        AdManager.interstitialAd = null;
        Splash_Activity.interstitialAd = null;
        AppOpenManager.appOpenAd = null;
        // Cleared so each test builds its own remote config instance.
        FirebaseRemoteConfig.instance = null;
    }

    static void idle() {
        // Runs every due main-looper task, since most UI steps post their work.
        ShadowLooper.idleMainLooper();
    }

    Fragment_Browser_brow tab() {
        return main.getCurrentBrowser();
    }

    static WebView web(Fragment_Browser_brow tab) {
        // The tab's WebView, reached through mAgentWeb1. Every shadow check in this class goes
        // through this helper.
        return ((f0) tab.mAgentWeb1.c_4).l;
    }

    static String loaded(Fragment_Browser_brow tab) {
        // Null until the first load.
        return shadowOf(web(tab)).getLastLoadedUrl();
    }

    static String toast() {
        // Null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    SharedPreferences prefs() {
        // The main preference file, which holds the current tab index and the incognito flag.
        return main.getSharedPreferences(main.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    void click(int id) {
        tab().view.findViewById(id).performClick();
        // Idles after every tap, so posted work has run before the next assertion.
        idle();
    }

    /** Home button, then the words typed in the address box and the search icon. */
    void go(String words) {
        // Home comes first, so the box used is the home page's box even when a page is open.
        click(R.id.rl_bt_home);
        ((EditText) tab().view.findViewById(R.id.mEdtUrl)).setText(words);
        click(R.id.search_img);
    }

    /** The page answers with its title, as the web view would. */
    void title(String title) {
        WebView w = web(tab());
        // Calls the chrome client directly, because no page really loads under the test runner.
        shadowOf(w).getWebChromeClient().onReceivedTitle(w, title);
    }

    void send(String action, String key, Object value) {
        Bundle b = new Bundle();
        b.putString("from", "test");
        b.putString("action", action);
        // Only String and Integer values are added; a null value sends just "from" and "action".
        if (value instanceof String) b.putString(key, (String) value);
        if (value instanceof Integer) b.putInt(key, (Integer) value);
        main.onBundleReceived(b);
        idle();
    }

    /** Taps a popup menu's button, then the item with this id in the list the popup shows. */
    void menu(int button, int item) {
        click(button);
        // Popup menus live in their own window, so every root view is searched, not only the
        // activity's.
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        for (String name : wm.getViewRootNames()) {
            ListView list = listIn(wm.getRootView(name));
            for (int i = 0; list != null && i < list.getCount(); i++) {
                Object it = list.getItemAtPosition(i);
                if (it instanceof MenuItem && ((MenuItem) it).getItemId() == item) {
                    // The position doubles as the id, and performItemClick accepts the null view.
                    list.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
        }
        // Reached only when no root's list holds an item with that id.
        fail("menu item not shown");
    }

    static ListView listIn(View v) {
        // Searches depth-first, and the first ListView found wins.
        if (v instanceof ListView) return (ListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = listIn(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    TabAdapter.TabViewHolder tabRow(int position) {
        RecyclerView list = main.tabManageFragment.tabRecyclerView;
        list.scrollToPosition(position);
        // 50 ms lets the scroll lay out the row; before that the holder can be null.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return (TabAdapter.TabViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addressBoxSearchesOrOpensAddressAndRefreshes() {
        main = AppStartTest.startMain();
        Fragment_Browser_brow tab = tab();
        EditText box = tab.view.findViewById(R.id.mEdtUrl);
        // An empty box only shows a toast and loads nothing.
        click(R.id.search_img);
        assertEquals("Please Enter video URL", toast());
        assertNull(loaded(tab));
        box.setText("example.com");
        // Enter down then up, as a keyboard would send it.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        idle();
        assertEquals("http://example.com", loaded(tab));
        assertEquals(View.GONE, tab.homeLayout.getVisibility());
        assertEquals(View.VISIBLE, tab.mWebView.getVisibility());
        assertEquals("http://example.com", tab.mPageTitle.getText().toString());
        go("salt & pepper #2");
        // Words with spaces go to search, percent-encoded: space becomes %20, & becomes %26 and #
        // becomes %23.
        assertEquals("https://www.google.com/search?q=salt%20%26%20pepper%20%232", loaded(tab));
        // The box is cleared after a search.
        assertEquals("", box.getText().toString());
        click(R.id.browser_refresh);
        // Refresh calls reload exactly once.
        assertEquals(1, shadowOf(web(tab)).getReloadInvocations());
    }

    @Test
    public void favouriteSitesOpenInCurrentTab() {
        main = AppStartTest.startMain();
        Fragment_Browser_brow tab = tab();
        RecyclerView sites = tab.view.findViewById(R.id.rvVideoSitesList);
        // The shortcut order on the home page; the index picks the site below.
        String[] names = {"Facebook", "Instagram", "Whatsapp", "Twitter", "Dailymotion", "Vimeo"};
        for (int i = 0; i < 6; i++) {
            View row = sites.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.ivVideoSiteName)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.ivVideoSiteIcon)).getDrawable());
        }
        // Index 3, Twitter, opens on its mobile host.
        sites.getChildAt(3).performClick();
        idle();
        assertEquals("https://mobile.twitter.com", loaded(tab));
        click(R.id.rl_bt_home);
        click(R.id.how_text);
        assertEquals(HowtoUse_Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Index 2, Whatsapp, opens the statuses panel and hides the tab instead of loading a page.
        sites.getChildAt(2).performClick();
        idle();
        assertTrue(main.whatsappFragment.isVisible());
        assertTrue(tab.isHidden());
    }

    @Test
    public void receivedTitleIsStoredOnTabAndInHistory() {
        main = AppStartTest.startMain();
        go("example.com");
        title("Example Domain");
        // The tab's stored row is read by the tab's id, which proves the title reached storage.
        Tab_Model stored = LitePal.find(Tab_Model.class, tab().tabId);
        assertEquals("Example Domain", stored.getTitle());
        assertEquals("http://example.com", stored.getUrl());
        assertEquals("Example Domain", tab().mPageTitle.getText().toString());
        // A second title for the same link still leaves one history row, now holding the new
        // title.
        title("Example");
        HistoryDatabase history = new HistoryDatabase(main);
        Cursor c = history.db.rawQuery("SELECT title, link FROM visited_pages", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Example", c.getString(0));
        assertEquals("http://example.com", c.getString(1));
        c.close();
        history.close();
    }

    @Test
    public void tabManagerListsAddsSwitchesAndClosesOnBack() {
        main = AppStartTest.startMain();
        Fragment_Browser_brow first = tab();
        go("example.com");
        title("Example Domain");
        click(R.id.fl_bt_tabs);
        Fragment_Tab_all manager = main.tabManageFragment;
        assertTrue(manager.isVisible());
        assertTrue(first.isHidden());
        // Row 0 shows the received title and a thumbnail.
        assertEquals("Example Domain", tabRow(0).title.getText().toString());
        assertNotNull(tabRow(0).thumbnail.getDrawable());
        manager.imgTabAdd.performClick();
        idle();
        assertEquals("Tab Add Successfully", toast());
        assertEquals(2, main.browserFragments.size());
        // The added tab becomes current and the manager hides.
        assertEquals(1, main.currentTabIndex);
        assertTrue(manager.isHidden());
        assertTrue(tab().isVisible());
        assertEquals(View.VISIBLE, tab().homeLayout.getVisibility());
        click(R.id.fl_bt_tabs);
        assertEquals(2, manager.tabAdapter.getItemCount());
        // The current tab's row gets the blue shape, and the other row the plain one.
        assertEquals(R.drawable.shape_corner_blue, shadowOf(tabRow(1).layout.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_corner, shadowOf(tabRow(0).layout.getBackground()).getCreatedFromResId());
        tabRow(0).itemView.performClick();
        idle();
        assertEquals(0, main.currentTabIndex);
        // Selecting a row stores its index under pref_key_current_tab.
        assertEquals(0, prefs().getInt(main.getString(R.string.pref_key_current_tab), -1));
        assertTrue(first.isVisible());
        assertTrue(manager.isHidden());
        click(R.id.fl_bt_tabs);
        // Back from the manager returns to the tab, not to the exit flow.
        main.onBackPressed();
        idle();
        assertTrue(manager.isHidden());
        assertTrue(first.isVisible());
    }

    @Test
    public void tabLimitAndRemovalIndexRules() {
        main = AppStartTest.startMain();
        // Ten presses with one tab already open: nine adds reach 10 tabs, and the tenth press hits
        // the limit.
        for (int i = 1; i <= 10; i++) {
            click(R.id.fl_bt_tabs);
            main.tabManageFragment.imgTabAdd.performClick();
            idle();
        }
        assertEquals("tabs limit 10", toast());
        assertEquals(10, main.browserFragments.size());
        // Removing the current last tab, index 9, moves the current index to 8.
        tabRow(9).removeButton.performClick();
        assertEquals("Tab delete successfully", toast());
        assertEquals(8, main.currentTabIndex);
        // Removing index 2, which lies before the current 8, shifts the current index down to 7
        // and stores it.
        tabRow(2).removeButton.performClick();
        assertEquals(7, main.currentTabIndex);
        assertEquals(7, prefs().getInt(main.getString(R.string.pref_key_current_tab), -1));
        // Two tabs removed leaves 8, and each removal also deleted the stored row.
        assertEquals(8, main.browserFragments.size());
        assertEquals(8, LitePal.findAll(Tab_Model.class).size());
        tabRow(2).itemView.performClick();
        idle();
        Fragment_Browser_brow third = tab();
        click(R.id.fl_bt_tabs);
        // Removing index 5, which lies after the current 2, leaves the current index at 2 in the
        // activity, the preferences and the adapter.
        tabRow(5).removeButton.performClick();
        assertEquals(2, main.currentTabIndex);
        assertEquals(2, prefs().getInt(main.getString(R.string.pref_key_current_tab), -1));
        assertEquals(2, main.tabManageFragment.tabAdapter.selectedPosition);
        assertEquals(7, Fragment_Tab_all.mTabList.size());
        main.onBackPressed();
        idle();
        assertTrue(third.isVisible());
        click(R.id.fl_bt_tabs);
        // Trash removes every tab and leaves one fresh home tab.
        main.tabManageFragment.imgTabTrash.performClick();
        idle();
        assertEquals(1, main.browserFragments.size());
        assertEquals(1, LitePal.findAll(Tab_Model.class).size());
        assertTrue(tab().isVisible());
        assertEquals(View.VISIBLE, tab().homeLayout.getVisibility());
        click(R.id.fl_bt_tabs);
        Fragment_Browser_brow last = tab();
        // Removing the only tab replaces it with a new tab rather than leaving none.
        tabRow(0).removeButton.performClick();
        idle();
        assertEquals(1, main.browserFragments.size());
        assertNotSame(last, tab());
        assertTrue(tab().isVisible());
    }

    @Test
    public void pageTitleAndHintOpenAddressInput() {
        main = AppStartTest.startMain();
        go("example.com");
        tab().mPageTitle.performClick();
        // Tapping the title opens an input dialog filled with the current address.
        android.app.AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        EditText field = (EditText) shadowOf(input).getView();
        assertEquals("http://example.com", field.getText().toString());
        field.setText("example.org");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("http://example.org", loaded(tab()));
        click(R.id.input_hint);
        input = ShadowAlertDialog.getLatestAlertDialog();
        // The hint opens the dialog empty. Confirming it empty shows a toast and loads nothing
        // new.
        assertEquals("", ((EditText) shadowOf(input).getView()).getText().toString());
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Please Enter video URL", toast());
        assertEquals("http://example.org", loaded(tab()));
    }

    @Test
    public void tabsAreRestoredWithStoredCurrentIndex() {
        main = AppStartTest.startMain();
        send("add_browser_fragment", null, null);
        go("example.com");
        title("Example Domain");
        // Stores index 1 as current before a second activity is built.
        send("change_show_browser_fragment", "tab_position", 1);
        // The new activity reads the stored tabs and index back and reloads that tab's url.
        main = Robolectric.buildActivity(Main_Activity_one.class).setup().get();
        idle();
        assertEquals(2, main.browserFragments.size());
        assertEquals(1, main.currentTabIndex);
        assertTrue(tab().isVisible());
        assertTrue(main.browserFragments.get(0).isHidden());
        assertEquals("http://example.com", loaded(tab()));
    }

    @Test
    public void bookmarksAreAddedListedOpenedAndDeleted() throws Exception {
        main = AppStartTest.startMain();
        go("example.com");
        title("Example");
        menu(R.id.img_more_brow, R.id.add_bookmark1);
        assertEquals(main.getString(R.string.add_bookmark_success), toast());
        // A second add of the same page is refused.
        menu(R.id.img_more_brow, R.id.add_bookmark1);
        assertEquals(main.getString(R.string.bookmark_existed), toast());
        click(R.id.rl_bt_home);
        // Adding a bookmark from the home page or from about:blank stores nothing, so the count
        // stays at one.
        send("add_bookmark", null, null);
        send("go_url", "url", "about:blank");
        send("add_bookmark", null, null);
        assertEquals(1, LitePal.findAll(Bookmark_mode_class.class).size());
        click(R.id.rl_bt_home);
        Fragment_Bookmark_page page = tab().bookmarkFragment;
        tab().tabLayout.getTabAt(1).select();
        idle();
        RecyclerView list = page.bookmarkRView;
        assertEquals(1, list.getAdapter().getItemCount());
        // The short sleep gives the next bookmark a later time, which fixes the order checked
        // below.
        Thread.sleep(5);
        go("example.org");
        title("Org");
        menu(R.id.img_more_brow, R.id.add_bookmark1);
        click(R.id.rl_bt_home);
        // Switching to the other page and back reloads the list.
        tab().tabLayout.getTabAt(0).select();
        tab().tabLayout.getTabAt(1).select();
        idle();
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Org", ((TextView) row.findViewById(R.id.bookmark_title)).getText().toString());
        assertEquals("http://example.org", ((TextView) row.findViewById(R.id.bookmark_url)).getText().toString());
        // Row 1 is the older example.com bookmark, and a tap opens it in the current tab.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("http://example.com", loaded(tab()));
        click(R.id.rl_bt_home);
        // The edit control opens its bookmark in a new tab, which gives two tabs with example.org
        // loaded in the new one.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_edit).performClick();
        idle();
        assertEquals(2, main.browserFragments.size());
        assertEquals("http://example.org", loaded(tab()));
        // Delete, then confirm. With no rows left, the empty layout shows.
        page.btnDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, LitePal.findAll(Bookmark_mode_class.class).size());
        assertEquals(View.VISIBLE, page.noItemLayout.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void bookmarkRowsTakeEditModeLateAndDeleteOnlyCheckedRows() throws Exception {
        main = AppStartTest.startMain();
        go("example.com");
        title("Example");
        menu(R.id.img_more_brow, R.id.add_bookmark1);
        Thread.sleep(5);
        go("example.org");
        title("Org");
        menu(R.id.img_more_brow, R.id.add_bookmark1);
        click(R.id.rl_bt_home);
        Fragment_Bookmark_page page = tab().bookmarkFragment;
        tab().tabLayout.getTabAt(1).select();
        idle();
        // rows made while edit mode is off, then edit and selection mode on
        page.bookmarkAdapter.editMode = false;
        // Setting the adapter again rebuilds the rows with edit mode off.
        page.bookmarkRView.setAdapter(page.bookmarkAdapter);
        idle();
        page.bookmarkAdapter.editMode = true;
        page.bookmarkAdapter.selectionMode = true;
        // Turning the modes on after binding must still show the edit control on existing rows.
        page.bookmarkAdapter.notifyDataSetChanged();
        idle();
        assertEquals(View.VISIBLE, page.bookmarkRView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bookmark_edit).getVisibility());

        // deleting the only row under a heading takes the heading too
        Bookmark_mode_class heading = new Bookmark_mode_class();
        heading.setItemTitle(true);
        heading.setCreatedAt(new java.util.Date());
        // Inserting at 1 gives Org, heading, example.com, so the checked row at 2 is the only row
        // under the heading.
        page.bookmarkList.add(1, heading);
        page.bookmarkAdapter.notifyDataSetChanged();
        // With deleteAll off, only checked rows are deleted.
        page.deleteAll = false;
        page.bookmarkList.get(2).setChecked(true);
        page.btnDelete.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // One row is left, because the checked row and its heading both went.
        assertEquals(1, page.bookmarkAdapter.getItemCount());
        assertEquals("http://example.org", LitePal.findAll(Bookmark_mode_class.class).get(0).getUrl());
    }

    @Test
    public void recreatedTabPagesKeepTheirTabAndBookmarkType() {
        // Built directly, not through startMain, so the same controller can drive recreate.
        ActivityController<Main_Activity_one> c = Robolectric.buildActivity(Main_Activity_one.class).setup();
        main = c.get();
        idle();
        go("example.com");
        title("Example");
        menu(R.id.img_more_brow, R.id.add_bookmark1);
        click(R.id.rl_bt_home);
        c.recreate();
        main = c.get();
        idle();
        Fragment_Browser_brow restored = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The one fragment not in browserFragments is the tab the system restored.
            if (!main.browserFragments.contains(f)) restored = (Fragment_Browser_brow) f;
        }
        for (Fragment f : restored.getChildFragmentManager().getFragments()) {
            if (f instanceof Fragment_Bookmark_page) {
                Fragment_Bookmark_page page = (Fragment_Bookmark_page) f;
                assertEquals(1, page.bookmarkAdapter.getItemCount());
                // Clicking through the adapter's listener must still load into the restored tab.
                page.bookmarkAdapter.listener.itemClick(0);
                idle();
                assertEquals("http://example.com", loaded(restored));
            }
        }
        // The restored tab's Whatsapp shortcut must still open the statuses panel.
        restored.goHome();
        ((RecyclerView) restored.view.findViewById(R.id.rvVideoSitesList)).getChildAt(2).performClick();
        idle();
        assertTrue(main.whatsappFragment.isVisible());
    }

    @Test
    public void historyPanelListsVisitedPagesAndOpensOne() throws Exception {
        main = AppStartTest.startMain();
        go("example.com");
        title("Example");
        Thread.sleep(5);
        go("example.org");
        title("Org");
        ShadowWebView w = shadowOf(web(tab()));
        // The web view is not paused before the panel opens, and opening the panel pauses it.
        assertFalse(w.wasOnPauseCalled());
        menu(R.id.img_more_brow, R.id.history1);
        History_fragment_histo panel = main.mHistoryFragment;
        assertTrue(panel.isVisible());
        assertTrue(w.wasOnPauseCalled());
        ListView list = panel.getView().findViewById(R.id.panel_history_list);
        // Two visits, newest first: Org, then example.com.
        assertEquals(2, list.getCount());
        assertEquals("Org", ((Map<?, ?>) list.getItemAtPosition(0)).get("title"));
        assertEquals("http://example.com", ((Map<?, ?>) list.getItemAtPosition(1)).get("link"));
        // Clears the resume flag, so the check below sees only the resume caused by closing the
        // panel.
        ReflectionHelpers.setField(w, "onResumeCalled", false);
        // Row 1 is the older visit, and tapping it removes the panel and loads that link.
        list.performItemClick(null, 1, 1);
        idle();
        assertFalse(panel.isAdded());
        assertEquals("http://example.com", loaded(tab()));
        assertTrue(w.wasOnResumeCalled());
        // The home menu opens the same panel, and back closes it without loading anything new.
        menu(R.id.img_more, R.id.history);
        assertTrue(main.mHistoryFragment.isVisible());
        main.onBackPressed();
        idle();
        assertFalse(main.mHistoryFragment.isAdded());
        assertEquals("http://example.com", loaded(tab()));
    }

    @Test
    public void menusRateShareSettingsAndSearchEngines() {
        main = AppStartTest.startMain();
        // The web store address, used in the share text and as the rate fallback.
        String store = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        menu(R.id.img_more, R.id.ac_rate);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate first tries the market scheme.
        assertEquals("market://details?id=" + main.getPackageName(), rate.getDataString());
        menu(R.id.img_more, R.id.ac_share);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is the message, a blank line, then the store address.
        assertEquals(main.getString(R.string.share_msg) + "\n\n" + store, share.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.search_icon);
        assertTrue(tab().mSearchPopupWindow.isShowing());
        tab().mSearchPopupWindow.dismiss();
        go("example.com");
        click(R.id.search_icon2);
        assertTrue(tab().mSearchPopupWindow.isShowing());
        tab().mSearchPopupWindow.dismiss();
        // With activity checks on, the market intent has no handler, so the web address registered
        // below is opened.
        shadowOf(main.getApplication()).checkActivities(true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), new ResolveInfo());
        menu(R.id.img_more_brow, R.id.ac_rate1);
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
        menu(R.id.img_more_brow, R.id.setting1);
        assertTrue(main.settingsFragment.isVisible());
    }

    @Test
    public void backClosesSettingsDownloadsAndStatusesPanels() {
        main = AppStartTest.startMain();
        click(R.id.img_setting);
        main.onBackPressed();
        idle();
        assertFalse(main.settingsFragment.isAdded());
        click(R.id.button_down);
        assertTrue(main.mDownloadFragment.isVisible());
        main.onBackPressed();
        idle();
        // Back removes the downloads panel and clears the field that held it.
        assertNull(main.mDownloadFragment);
        ((RecyclerView) tab().view.findViewById(R.id.rvVideoSitesList)).getChildAt(2).performClick();
        idle();
        main.onBackPressed();
        idle();
        // The statuses panel is hidden rather than removed, so it can show again.
        assertTrue(main.whatsappFragment.isHidden());
        assertTrue(tab().isVisible());
        // Two seconds later there is no exit dialog and no toast, because each back was used up by
        // closing a panel.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(main.dialogdm.isShowing());
        assertNull(toast());
    }

    @Test
    public void backGoesBackThenHomeThenExitDialog() {
        main = AppStartTest.startMain();
        go("example.com");
        Fragment_Browser_brow tab = tab();
        ShadowWebView w = shadowOf(web(tab));
        // With three history entries, the first back only goes back a page. The second also
        // returns to home and clears the tab's url.
        w.pushEntryToHistory("http://example.com");
        w.pushEntryToHistory("http://example.com/a");
        w.pushEntryToHistory("http://example.com/b");
        main.onBackPressed();
        idle();
        assertEquals(1, w.getGoBackInvocations());
        assertEquals(View.GONE, tab.homeLayout.getVisibility());
        main.onBackPressed();
        idle();
        assertEquals(2, w.getGoBackInvocations());
        assertEquals(View.VISIBLE, tab.homeLayout.getVisibility());
        assertEquals("", tab.getUrl());
        main.onBackPressed();
        // A third back, at home, starts the exit flow with a toast.
        assertEquals("Please Wait Loading Ads..", toast());
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        // Timing: not shown at 1900 ms, then shown 100 ms later at 2000 ms.
        assertFalse(main.dialogdm.isShowing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(main.dialogdm.isShowing());
        // Cancel closes the dialog and keeps the activity running.
        main.cancle.performClick();
        idle();
        assertFalse(main.dialogdm.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        main.exit.performClick();
        idle();
        // Exit finishes the activity and replaces the tabs with one fresh tab, in memory and in
        // storage.
        assertTrue(main.isFinishing());
        assertFalse(main.dialogdm.isShowing());
        assertEquals(1, main.browserFragments.size());
        assertNotSame(tab, tab());
        assertEquals(1, LitePal.findAll(Tab_Model.class).size());
    }

    static WebResourceRequest request(String url) {
        // A proxy that answers only getUrl; every other request method returns null.
        return (WebResourceRequest) Proxy.newProxyInstance(BrowsingTest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    /** A fresh install writes the shipped ad hosts; the next start reads them back. */
    @Test
    public void adBlockerAnswersListedHostsWithEmptyResponse() {
        String ad = "https://pagead2.googlesyndication.com/pagead/show_ads.js";
        main = AppStartTest.startMain();
        WebView w = web(tab());
        WebViewClient client = shadowOf(w).getWebViewClient();
        WebResourceResponse blocked = client.shouldInterceptRequest(w, request(ad));
        assertNotNull(blocked);
        // A listed host gets a response with no body. An unlisted host gets null, so the web view
        // loads it as usual.
        assertNull(blocked.getData());
        assertNull(client.shouldInterceptRequest(w, request("http://cdn.example.org/banner.js")));
        main = Robolectric.buildActivity(Main_Activity_one.class).setup().get();
        idle();
        w = web(tab());
        client = shadowOf(w).getWebViewClient();
        assertNotNull(client.shouldInterceptRequest(w, request(ad)));
        // Turning the flag off in the "settings" file takes effect on the next request without a
        // restart.
        main.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(main.getString(R.string.adBlockON), false).commit();
        assertNull(client.shouldInterceptRequest(w, request(ad)));
    }

    @Test
    public void incognitoSwitchFlipsFlagAndRefreshesTabButtons() {
        main = AppStartTest.startMain();
        send("add_browser_fragment", null, null);
        String key = main.getString(R.string.pref_key_incognito_mode);
        // The drawables are cleared first, so the check proves that every tab's button is set
        // again.
        for (Fragment_Browser_brow t : main.browserFragments) t.imgBtTabs.setImageDrawable(null);
        send("switch_incognito_mode", null, null);
        assertTrue(prefs().getBoolean(key, false));
        for (Fragment_Browser_brow t : main.browserFragments) {
            assertEquals(R.drawable.tab_ic, shadowOf(t.imgBtTabs.getDrawable()).getCreatedFromResId());
        }
        // A second switch flips the flag back to false.
        send("switch_incognito_mode", null, null);
        assertFalse(prefs().getBoolean(key, true));
    }
}
