/*
 * Robolectric tests drive Splash_Activity through granted, refused-with-rationale and
 * refused-for-good permission outcomes. They check that remote settings written to a local JSON
 * file reach AdManager statics and the splash interstitial, and they cover HowtoUse_Activity
 * paging, analytics event logging and MainAct_aivity's layout. Before each test, resetStatics
 * fills the saved map and then clears shared statics; after each test, restore writes the saved
 * values back, so one test's static changes do not leak into the next. Helpers advance the main
 * looper by a set time, skip recorded permission-request intents, and click the latest alert
 * dialog after checking its title.
 */
package com.velterix.allvideodownloader;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import app.util.AdManager;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.velterix.allvideodownloader.fragments.Fragment_Favourite;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** Splash and permissions, remote settings, the how-to pager, analytics, MainAct_aivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The two storage permissions, with BOTH in the order the splash requests them, which
     * assertArrayEquals checks.
     */
    static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE, READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    static final String[] BOTH = {WRITE, READ};
    /**
     * Maps each field to the value it held before the test; only AdManager's public fields and
     * Fragment_Favourite.random go in here.
     */
    final Map<Field, Object> saved = new HashMap<>();

    /** Resets the statics these jobs read and write; restored after each test. */
    public static void resetStatics(Map<Field, Object> saved) throws Exception {
        // getFields covers public fields only, so any other AdManager field stays as the previous
        // test left it.
        for (Field f : AdManager.class.getFields()) saved.put(f, f.get(null));
        saved.put(Fragment_Favourite.class.getField("random"), Fragment_Favourite.random);
        // These statics are cleared but not saved, so after every test they return to these
        // values, not to whatever they held before.
        FirebaseRemoteConfig.instance = null;
        Splash_Activity.interstitialAd = null;
        Splash_Activity.returnFromSettings = 0;
        MobileAds.fillAds = false;
        com.facebook.ads.AudienceNetworkAds.fillAds = false;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
    }

    /**
     * Writes each saved value back, then resets with a throwaway map so the cleared statics are
     * nulled again without touching saved.
     */
    public static void restore(Map<Field, Object> saved) throws Exception {
        for (Map.Entry<Field, Object> e : saved.entrySet()) e.getKey().set(null, e.getValue());
        resetStatics(new HashMap<>());
    }

    /** The remote settings "server" holds these keys. */
    public static void writeServerFile() throws Exception {
        // The keys are single-quoted inside one object, and the fetch test expects each value in
        // its matching field, e.g. google_intr 'i' in interstitialAdUnitId and random '3' in
        // Fragment_Favourite.random.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), "remote_config.json").toPath(), ("{google_intr:'i',"
                + "google_intr_splash:'is',AppOpen_Ad:'ao',google_native_splash:'ns',google_native_exite:'ne',"
                + "google_native_home:'nh',google_native:'n',google_small_native:'sn',google_banner:'b',random:'3'}").getBytes());
    }

    @Before
    public void setUp() throws Exception {
        resetStatics(saved);
    }

    @After
    public void tearDown() throws Exception {
        restore(saved);
    }

    /**
     * Moves the main looper clock forward by ms and runs whatever falls due, so delayed posts fire
     * only once their time has passed.
     */
    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    /** The next started activity, past the permission requests Robolectric records as such. */
    public static Intent next(android.app.Activity s) {
        Intent i;
        // Robolectric records requestPermissions as a started activity with this action; looping
        // past those leaves only real navigations, or null when none is left.
        do i = shadowOf(s).getNextStartedActivity();
        while (i != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction()));
        return i;
    }

    /**
     * Fails at once if the latest dialog has another title, then clicks and idles so the handler's
     * posted work runs before the caller asserts.
     */
    static AlertDialog clickLatestDialog(String title, int button) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        d.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
        return d;
    }

    @Test
    public void grantedOpensMainOnceAfterTheDelayAndNotWhilePaused() {
        // Although both are already granted, the activity still requests both, as the next assert
        // shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        ActivityController<Splash_Activity> c = Robolectric.buildActivity(Splash_Activity.class).setup();
        Splash_Activity s = c.get();
        assertArrayEquals(BOTH, shadowOf(s).getLastRequestedPermission().requestedPermissions);
        s.onRequestPermissionsResult(100, BOTH, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        idle(3000);
        // Pausing 3000 ms into the delay holds the launch back even after 8000 ms in total;
        // nothing starts and the activity stays alive.
        c.pause();
        idle(5000);
        assertNull(next(s));
        assertFalse(s.isFinishing());
        // resuming posts a fresh full delay; a second result posts another one beside it
        c.resume();
        s.onRequestPermissionsResult(100, new String[]{READ}, new int[]{PERMISSION_GRANTED});
        // One ms short of the fresh delay nothing has started; the extra ms releases the launch.
        idle(s.splashDelayMs - 1);
        assertNull(next(s));
        idle(1);
        assertEquals(Main_Activity_one.class.getName(), next(s).getComponent().getClassName());
        // A further full delay passes with no new start, so the main screen opens once though two
        // delays were posted.
        idle(s.splashDelayMs);
        assertNull(next(s));
        assertTrue(s.isFinishing());
        assertFalse(AdManager.adShowing);
    }

    @Test
    public void refusedWithRationaleOkAsksAgainAndExitFinishes() {
        Splash_Activity s = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        ((ShadowApplicationPackageManager) Shadow.extract(s.getPackageManager())).setShouldShowRequestPermissionRationale(READ, true);
        s.onRequestPermissionsResult(100, BOTH, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        AlertDialog d = clickLatestDialog("Storage permission", DialogInterface.BUTTON_POSITIVE);
        assertFalse(d.isShowing());
        assertArrayEquals(new String[]{READ}, shadowOf(s).getLastRequestedPermission().requestedPermissions);
        s.onRequestPermissionsResult(100, new String[]{READ}, new int[]{PERMISSION_DENIED});
        // Refused again, the negative button finishes the splash, and no main screen follows even
        // after a full delay.
        clickLatestDialog("Storage permission", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(s.isFinishing());
        idle(s.splashDelayMs);
        assertNull(next(s));
    }

    @Test
    public void refusedForGoodSettingsOpensAppSettingsAndReturnRechecks() {
        ActivityController<Splash_Activity> c = Robolectric.buildActivity(Splash_Activity.class).setup();
        Splash_Activity s = c.get();
        // With no rationale flag set, the denial shows the "Permission" dialog, whose positive
        // button opens this app's details page in system settings.
        s.onRequestPermissionsResult(100, BOTH, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        clickLatestDialog("Permission", DialogInterface.BUTTON_POSITIVE);
        Intent settings = next(s);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + s.getPackageName(), settings.getDataString());
        // back still refused: asked again
        Object firstRequest = shadowOf(s).getLastRequestedPermission();
        // Coming back through stop and restart rechecks; still denied, a new request for both
        // permissions is recorded.
        c.pause().stop().restart().resume();
        assertNotSame(firstRequest, shadowOf(s).getLastRequestedPermission());
        assertArrayEquals(BOTH, shadowOf(s).getLastRequestedPermission().requestedPermissions);
        // granted on the settings page this time: the main screen follows after the delay
        s.onRequestPermissionsResult(100, BOTH, new int[]{PERMISSION_DENIED, PERMISSION_DENIED});
        clickLatestDialog("Permission", DialogInterface.BUTTON_POSITIVE);
        assertNotNull(next(s));
        // Granting while away means the next return schedules the main screen after one delay
        // instead of asking again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        c.pause().stop().restart().resume();
        idle(s.splashDelayMs);
        assertEquals(Main_Activity_one.class.getName(), next(s).getComponent().getClassName());
    }

    @Test
    public void fetchedRemoteSettingsReachAdManagerAndTheSplashInterstitial() throws Exception {
        writeServerFile();
        Splash_Activity s = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Idling lets the file-backed fetch finish; the single joined assert checks ten fields and
        // the interstitial's unit id, which must be 'is' from google_intr_splash.
        ShadowLooper.idleMainLooper();
        assertEquals("i is ao ns ne nh n sn b 3 is", String.join(" ", AdManager.interstitialAdUnitId, AdManager.adUnitIdBackup,
                AdManager.adUnitIdPrimary, AdManager.nativeAdPlacementIdSide, AdManager.nativeAdPlacementIdTop,
                AdManager.nativeAdPlacementIdBottom, AdManager.nativeAdPlacementId, AdManager.nativeAdPlacementIdExtra,
                AdManager.rewardedAdUnitId, Fragment_Favourite.random, Splash_Activity.interstitialAd.adUnitId));
    }

    @Test
    public void withoutServerFileFetchFailsAndDefaultsStay() throws Exception {
        Robolectric.buildActivity(Splash_Activity.class).setup();
        ShadowLooper.idleMainLooper();
        // Without the file, the fetch failure is logged under the " jk " tag.
        assertTrue(ShadowLog.getLogsForTag(" jk ").stream().anyMatch(l -> l.msg.equals("task: Failed")));
        // Each saved String must be the very same object as before, so the failed fetch wrote none
        // of them.
        for (Map.Entry<Field, Object> e : saved.entrySet()) {
            if (e.getValue() instanceof String) assertSame(e.getValue(), e.getKey().get(null));
        }
        assertNull(Splash_Activity.interstitialAd);
    }

    @Test
    public void howToPagerFromHomeLinkPagesAndStoresFirstLaunchFlag() {
        Main_Activity_one main = AppStartTest.startMain();
        Fragment_Favourite fav = (Fragment_Favourite) main.getCurrentBrowser().pager_adapter.fragments.get(0);
        fav.getView().findViewById(R.id.how_text).performClick();
        // The how-to link on the favourite fragment starts HowtoUse_Activity; that intent is
        // replayed into a fresh build.
        Intent intent = shadowOf(main).getNextStartedActivity();
        HowtoUse_Activity h = Robolectric.buildActivity(HowtoUse_Activity.class, intent).setup().get();
        assertEquals(5, h.viewPager.getAdapter().getCount());
        // Pages 0 to 3 show Skip and each Next advances by one, ending on index 4, the fifth page,
        // where Next reads Start and Skip is gone.
        for (int page = 1; page < 5; page++) {
            assertEquals(View.VISIBLE, h.skipButton.getVisibility());
            h.nextButton.performClick();
            assertEquals(page, h.viewPager.getCurrentItem());
        }
        assertEquals(h.getString(R.string.start), h.nextButton.getText().toString());
        assertEquals(View.GONE, h.skipButton.getVisibility());
        // Going back to page 3 restores the Next label and Skip, so the labels follow the current
        // page, not the clicks.
        h.viewPager.setCurrentItem(3);
        assertEquals(h.getString(R.string.next), h.nextButton.getText().toString());
        assertEquals(View.VISIBLE, h.skipButton.getVisibility());
        h.viewPager.setCurrentItem(4);
        h.nextButton.performClick();
        assertTrue(h.isFinishing());
        // Finishing from the last page stores IsFirstTimeLaunch as false; the default true makes a
        // missing key fail.
        assertFalse(h.prefs.preferences.getBoolean("IsFirstTimeLaunch", true));

        // Clearing the prefs first proves Skip writes the flag itself instead of relying on the
        // earlier value.
        h.prefs.preferences.edit().clear().commit();
        HowtoUse_Activity skipped = Robolectric.buildActivity(HowtoUse_Activity.class, intent).setup().get();
        skipped.skipButton.performClick();
        assertTrue(skipped.isFinishing());
        assertFalse(skipped.prefs.preferences.getBoolean("IsFirstTimeLaunch", true));
    }

    @Test
    public void loggedEventsReachAnalyticsWithTheSharedBundle() throws Exception {
        writeServerFile();
        // The recorder sits in a static on MyApp, so it is emptied before counting this test's
        // events.
        MyApp.firebaseAnalytics.eventNames.clear();
        MyApp.firebaseAnalytics.eventParams.clear();
        // A value put in the shared bundle must show up in the params of every logged event.
        MyApp.eventParams.putString("shared", "yes");
        AppStartTest.startMain();
        assertTrue(MyApp.firebaseAnalytics.eventNames.containsAll(Arrays.asList(
                "oncreate_splash_act", "splash_inter_Failed_3", "oncreate_main_act")));
        for (Bundle b : MyApp.firebaseAnalytics.eventParams) assertEquals("yes", b.getString("shared"));
    }

    @Test
    public void mainActAivityShowsItsLayout() {
        MainAct_aivity a = Robolectric.buildActivity(MainAct_aivity.class).setup().get();
        // The first child of the content frame is the inflated layout root; its background must be
        // a plain colour drawable equal to page_bg.
        View root = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(android.widget.FrameLayout.class, root.getClass());
        assertEquals(a.getColor(R.color.page_bg), ((ColorDrawable) root.getBackground()).getColor());
    }
}
