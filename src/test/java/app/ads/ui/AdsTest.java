/*
 * Checks ad placement on the splash, main, favourite, bookmark, player and status screens under
 * three fill settings. It also checks the interstitial timing, the app-open ad and the rate-us
 * dialog. Each test starts from statics reset by SplashTest.resetStatics and puts them back
 * afterwards, so a fillAds switch set in one test does not leak into the next. openScreens builds
 * the shared screen fields in a fixed order, and the ad tests assert on those screens' containers.
 * texts and assertShows flatten a view tree's text so ad copy can be matched.
 */
package app.ads.ui;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.*;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import app.util.AdManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.velterix.allvideodownloader.AppOpenManager;
import com.velterix.allvideodownloader.AppStartTest;
import com.velterix.allvideodownloader.Downloader.feature.fragments.Fragment_DownloadsCompleted;
import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.SplashTest;
import com.velterix.allvideodownloader.Splash_Activity;
import com.velterix.allvideodownloader.VideoPlay_Activity_acty;
import com.velterix.allvideodownloader.bookmark.Fragment_Bookmark_page;
import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.velterix.allvideodownloader.fragments.Fragment_Favourite;
import com.velterix.allvideodownloader.whatsapp_feature.WS_View;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Ads on each screen (stand-ins failing by default, filling when told), the app-open ad, the rate-us dialog. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Holds the field values SplashTest saves before each test and restores after it.
     */
    final Map<Field, Object> saved = new HashMap<>();
    final Application app = RuntimeEnvironment.getApplication();
    Main_Activity_one main;
    Fragment_Favourite fav;
    Fragment_Bookmark_page bookmark;
    VideoPlay_Activity_acty player;
    WS_View status;

    @Before
    public void setUp() throws Exception {
        SplashTest.resetStatics(saved);
    }

    @After
    public void tearDown() throws Exception {
        SplashTest.restore(saved);
        // openScreens sets this static before building the player; clearing it keeps it out of
        // later tests.
        Fragment_DownloadsCompleted.path = null;
    }

    /** The main screen (exit dialog, favourite page, bookmark banner), the player and the status viewer. */
    void openScreens() {
        main = AppStartTest.startMain();
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        // The home tab's first pager page is the favourite page.
        fav = (Fragment_Favourite) tab.pager_adapter.fragments.get(0);
        bookmark = tab.bookmarkFragment;
        // Set before the player activity is built below.
        Fragment_DownloadsCompleted.path = new File(app.getFilesDir(), "v.mp4");
        player = Robolectric.buildActivity(VideoPlay_Activity_acty.class).setup().get();
        // The status viewer takes its file from the format and path extras; an image format is
        // passed here.
        status = Robolectric.buildActivity(WS_View.class, new Intent().putExtra("format", ".jpg").putExtra("path", "s.jpg")).setup().get();
        // Runs the queued ad callbacks, so every screen's load has finished before the assertions.
        ShadowLooper.idleMainLooper();
    }

    static String texts(View v) {
        // A TextView adds its text plus a space, and a group adds its children's text depth-first.
        // A whole ad layout thus becomes one searchable string.
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    static void assertShows(String text, ViewGroup... containers) {
        for (ViewGroup c : containers) {
            assertEquals(View.VISIBLE, c.getVisibility());
            // The flattened text is the failure message, so a failed match shows what was actually
            // rendered.
            assertTrue(texts(c), texts(c).contains(text));
        }
    }

    @Test
    public void byDefaultEveryLoadFailsScreensHideTheirAdAreasAndShowsAreSkipped() throws Exception {
        SplashTest.writeServerFile();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(Splash_Activity.interstitialAd.isLoaded());
        // as if the SDK had filled the splash interstitial: its native ad is asked for and fails
        Splash_Activity.interstitialAd.adListener.onAdLoaded();
        // Lets the native-ad request that onAdLoaded triggers fail before the splash is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, splash.adBottom.getVisibility());

        openScreens();
        assertEquals(View.GONE, main.adBottomLayout.getVisibility());
        assertEquals(View.GONE, fav.ad_bottom.getVisibility());
        assertEquals(View.GONE, player.adsBottomLayout.getVisibility());
        assertEquals(View.GONE, status.adsBottom.getVisibility());
        // the failed Facebook banner gives way to a Google banner that stays empty
        assertEquals(1, bookmark.banner.getChildCount());
        assertSame(bookmark.adview_google, bookmark.banner.getChildAt(0));
        // Zero children means the Google banner received no content.
        assertEquals(0, bookmark.adview_google.getChildCount());

        main.onBackPressed();
        // The exit dialog appears after a 2000 ms wait. With nothing loaded, no interstitial shows
        // first.
        ShadowLooper.idleMainLooper(2000, MILLISECONDS);
        assertFalse(AdManager.adShowing);
        assertSame(main.dialogdm, ShadowDialog.getLatestDialog());
        assertTrue(main.dialogdm.isShowing());
        // A failed load keeps no app-open ad.
        assertNull(AppOpenManager.appOpenAd);
    }

    @Test
    public void filledGoogleAdsRenderIntoEachContainer() throws Exception {
        // Set before the splash is built, so its very first load already fills.
        MobileAds.fillAds = true;
        SplashTest.writeServerFile();
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, splash.tempBigContainer.getVisibility());
        openScreens();
        assertShows("Ad headline", splash.nativeAdContainer, main.topPlacementFl, fav.cd_big_fl_adplaceholder,
                player.adPlaceholder, status.adPlaceholder);
        // Only the top placement renders a headline here; the exit ad area stays gone at this
        // point.
        assertEquals(View.GONE, main.exitAd.getVisibility());
        // the bookmark page tries Facebook first, then Google
        assertShows("Ad", bookmark.banner);
        assertSame(bookmark.adview_google, bookmark.banner.getChildAt(0));
    }

    @Test
    public void facebookAdsRenderAfterGoogleFails() {
        // Only the Audience Network switch is on, so each Google load fails first and every screen
        // falls back.
        AudienceNetworkAds.fillAds = true;
        openScreens();
        assertShows("Advertiser", main.nativeAdLayoutPlacementTop, fav.cd_big_native_ad_container,
                player.nativeAdContainer, status.nativeAdContainer);
        assertShows("Ad", bookmark.banner);
        assertSame(bookmark.fbAdView, bookmark.banner.getChildAt(0));
        // The banner's text placeholder is hidden once a banner shows.
        assertEquals(View.GONE, bookmark.banner_txt.getVisibility());
    }

    @Test
    public void interstitialShowsAfterItsWaitAndAppOpenAdFollowsTheAdShowingRule() {
        // Sets up the process lifecycle owner, so app background and foreground events reach
        // observers during the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        MobileAds.fillAds = true;
        ActivityController<Main_Activity_one> c = Robolectric.buildActivity(Main_Activity_one.class).setup();
        main = c.get();
        ShadowLooper.idleMainLooper();
        assertNotNull(AppOpenManager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);

        main.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // Timing: at 1999 ms the interstitial has not shown, and one more millisecond reaches the
        // 2000 ms wait and shows it.
        ShadowLooper.idleMainLooper(1999, MILLISECONDS);
        assertFalse(AdManager.adShowing);
        ShadowLooper.idleMainLooper(1, MILLISECONDS);
        assertTrue(AdManager.adShowing);
        // An interstitial that is showing reports itself as not loaded.
        assertFalse(AdManager.interstitialAd.isLoaded());

        // to the background and back while the interstitial shows: no app-open ad
        c.pause().stop();
        // One second in the background and back. While adShowing is true, no app-open ad is shown.
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        c.restart().resume();
        assertFalse(AppOpenManager.isShowingAd);

        // closing the interstitial loads the next one
        InterstitialAd shown = AdManager.interstitialAd;
        shown.close();
        ShadowLooper.idleMainLooper();
        assertFalse(AdManager.adShowing);
        // A new object replaces the closed one and is already loaded, because fillAds is still on.
        assertNotSame(shown, AdManager.interstitialAd);
        assertTrue(AdManager.interstitialAd.isLoaded());

        c.pause().stop();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        c.restart().resume();
        // With adShowing now false, the same trip to the background and back shows the app-open
        // ad.
        assertTrue(AppOpenManager.isShowingAd);
    }

    @Test
    public void rateUsStarsSubmitCountAndStoreLinks() {
        main = AppStartTest.startMain();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(main);
        RateUsDialog d = new RateUsDialog(main);
        d.show();
        // Three stars fill the first three icons and leave the last two outlined.
        d.star3.performClick();
        for (int i = 0; i < 5; i++) {
            // For i from 0 to 4, indexes 0, 1 and 2 expect ic_star, and 3 and 4 expect
            // ic_star_navy_24.
            assertEquals(i < 3 ? R.drawable.ic_star : R.drawable.ic_star_navy_24, shadowOf(d.stars[i].getDrawable()).getCreatedFromResId());
        }
        d.submitButton.performClick();
        assertFalse(d.isShowing());
        // firsttime, in the default preferences, counts submits.
        assertEquals(1, pref.getInt("firsttime", 0));
        assertEquals("market://details?id=" + app.getPackageName(), SplashTest.next(main).getDataString());

        // no store app: the web store page
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // Two more submits: the count goes from 1 to 2 on the first and stays at 2 on the second.
        for (int count : new int[]{2, 2}) {
            RateUsDialog again = new RateUsDialog(main);
            again.show();
            again.star5.performClick();
            again.submitButton.performClick();
            assertEquals(count, pref.getInt("firsttime", 0));
            assertEquals(web.getData(), SplashTest.next(main).getData());
        }

        RateUsDialog later = new RateUsDialog(main);
        later.show();
        // Later closes the dialog, starts nothing and leaves firsttime at 2.
        later.laterButton.performClick();
        assertFalse(later.isShowing());
        assertNull(SplashTest.next(main));
        assertEquals(2, pref.getInt("firsttime", 0));
    }
}
