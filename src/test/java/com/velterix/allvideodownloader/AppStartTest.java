/*
 * Drives the real start path: the splash, the storage permission result, the splash delay, then
 * the main activity built from the intent the splash started. startMain is the entry point the
 * other test classes share. It asserts along the way that the splash targets Main_Activity_one and
 * finishes. The tests here check the first home tab and that every activity, service and provider
 * in the manifest, plus the application class, loads as a class.
 */
package com.velterix.allvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The start: splash, storage granted, the splash delay, then the main screen with one home tab. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    public static Main_Activity_one startMain() {
        // Granted on the shadow first, so the splash's own permission checks see both storage
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Splash_Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
        // Delivered by hand, because no permission dialog runs under Robolectric.
        splash.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Advances exactly the splash's own delay, so its start of the main screen has run.
        ShadowLooper.idleMainLooper(splash.splashDelayMs, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Main_Activity_one.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Built from the intent the splash produced, so its extras reach the main activity.
        Main_Activity_one main = Robolectric.buildActivity(Main_Activity_one.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void splashOpensMainScreenWithOneHomeTab() {
        Main_Activity_one main = startMain();
        assertEquals(1, main.browserFragments.size());
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        assertEquals(View.VISIBLE, tab.homeLayout.getVisibility());
        RecyclerView sites = tab.view.findViewById(R.id.rvVideoSitesList);
        // A fresh home tab has six site shortcuts and two pager pages.
        assertEquals(6, sites.getAdapter().getItemCount());
        assertEquals(2, tab.pager_adapter.getCount());
        // A denied, unrelated permission must leave the current tab unchanged.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(tab, main.getCurrentBrowser());
        System.out.println("On screen:");
        print(main.getWindow().getDecorView(), "");
    }

    static void print(View view, String indent) {
        // An invisible or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only app resource ids are named. A top byte of 0x7f marks the app's own package, so
        // framework ids are not looked up.
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children are indented only under a named view, which keeps unnamed wrappers
                // flat.
                print(((ViewGroup) view).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }

    @Test
    public void everyManifestComponentClassExists() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS);
        // Six activities are declared. Each class name below must load, or Class.forName throws.
        assertEquals(6, info.activities.length);
        for (android.content.pm.ComponentInfo c : info.activities) Class.forName(c.name);
        for (android.content.pm.ComponentInfo c : info.services) Class.forName(c.name);
        for (android.content.pm.ComponentInfo c : info.providers) Class.forName(c.name);
        Class.forName(info.applicationInfo.className);
    }
}
