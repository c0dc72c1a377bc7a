/*
 * Robolectric tests for the WhatsApp statuses panel. Each test writes a status folder on emulated
 * external storage and opens the panel by clicking a tile in the home tab's site list. It then
 * checks the listing and empty state, the WS_View viewer it starts, and the save flow. Saving
 * copies a file into the "Video Downloader" folder and records its name in the "media_cache"
 * preferences. The helpers run in a fixed order: setUp, then putStatuses when files are needed,
 * then openPanel, then row, play and answer against that panel.
 */
package com.velterix.allvideodownloader.whatsapp_feature;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.download.store.MediaCache;

import com.velterix.allvideodownloader.AppStartTest;
import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** The statuses panel opened from the home tab's Whatsapp tile: list, play, save. */
@RunWith(RobolectricTestRunner.class)
public class StatusesTest {
    File statuses, saved, video, picture;
    Main_Activity_one main;

    @Before
    public void setUp() throws Exception {
        // Clears the static cache instance so one left by an earlier test in the same JVM is not
        // reused.
        MediaCache.instance = null;
        File ext = Environment.getExternalStorageDirectory();
        statuses = new File(ext, "WhatsApp/Media/.Statuses");
        saved = new File(ext, "Video Downloader");
        video = new File(statuses, "clip.mp4");
        picture = new File(statuses, "pic.jpg");
        // The main activity starts fresh for each test; openPanel reads its current browser tab.
        main = AppStartTest.startMain();
    }

    void putStatuses() throws Exception {
        // Files.write fails if the parent folder is missing, so the folder is created first.
        statuses.mkdirs();
        // Five arbitrary bytes, not a playable video; the save tests only compare bytes.
        Files.write(video.toPath(), new byte[]{1, 2, 3, 4, 5});
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x40 JPEG, so the picture row has something to decode into a thumbnail.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A hidden marker file in the same folder; the tests expect only two rows, so the panel
        // must not list it.
        new File(statuses, ".nomedia").createNewFile();
        // what a decoder would read from the clip: an 8x8 frame, 0 ms long
        String path = video.getAbsolutePath();
        // The shadow retriever answers only for the exact path registered, so it must match the
        // absolute path the panel opens.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        // A frame at time 0 lets thumbnail extraction return a bitmap for the clip.
        ShadowMediaMetadataRetriever.addFrame(path, 0, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    Fragment_Whatsapp_stas openPanel() {
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        RecyclerView sites = tab.view.findViewById(R.id.rvVideoSitesList);
        // RecyclerView creates view holders only after measure and layout; without this the lookup
        // below returns null.
        layout(sites);
        // Adapter position 2 is the Whatsapp tile.
        sites.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Runs the posted fragment transaction, so the panel is added and the tab hidden before
        // the asserts.
        ShadowLooper.idleMainLooper();
        Fragment_Whatsapp_stas panel = main.whatsappFragment;
        assertTrue(panel.isAdded());
        assertFalse(panel.isHidden());
        assertTrue(tab.isHidden());
        return panel;
    }

    static void layout(View v) {
        // A fixed 1080x1920 screen is tall enough to lay out both status rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    static Fragment_Whatsapp_stas.StatusHolder row(Fragment_Whatsapp_stas panel, String name) {
        RecyclerView list = panel.getView().findViewById(R.id.panel_whatsapp_list);
        layout(list);
        // Finds the adapter position by path suffix, so the tests do not depend on listing order.
        for (int i = 0; i < panel.videoList.size(); i++) {
            if (panel.videoList.get(i).path.endsWith(name)) {
                return (Fragment_Whatsapp_stas.StatusHolder) list.findViewHolderForAdapterPosition(i);
            }
        }
        // Returns null when no listed status has that name.
        return null;
    }

    static AlertDialog answer(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // which is DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
        dialog.getButton(which).performClick();
        // Lets the click handler and the dismissal run before the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void listShowsEachStatusWithThumbnailAndBackClosesPanel() throws Exception {
        putStatuses();
        Fragment_Whatsapp_stas panel = openPanel();
        // clip.mp4 and pic.jpg, with .nomedia left out.
        assertEquals(2, panel.adapter.getItemCount());
        assertEquals(View.GONE, panel.emptyText.getVisibility());
        for (String name : new String[]{"clip.mp4", "pic.jpg"}) {
            Fragment_Whatsapp_stas.StatusHolder row = row(panel, name);
            // The file name is the assert message, so a failure shows which row has no thumbnail.
            assertNotNull(name, ((BitmapDrawable) row.thumbnail.getDrawable()).getBitmap());
            assertTrue(row.thumbnail.hasOnClickListeners());
            assertTrue(row.save.hasOnClickListeners());
        }
        panel.getView().findViewById(R.id.panel_whatsapp_back).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(panel.isHidden());
        assertFalse(main.getCurrentBrowser().isHidden());
    }

    @Test
    public void missingOrEmptyFolderShowsEmptyStateAndReopeningRereads() throws Exception {
        // No putStatuses here, so the status folder does not exist.
        Fragment_Whatsapp_stas panel = openPanel();
        assertEquals(0, panel.adapter.getItemCount());
        assertEquals(View.VISIBLE, panel.emptyText.getVisibility());
        panel.getView().findViewById(R.id.panel_whatsapp_back).performClick();
        ShadowLooper.idleMainLooper();
        // Now the folder exists but is empty; both cases must show the empty text.
        statuses.mkdirs();
        // The return value is ignored and the asserts use the first panel, so reopening must reuse
        // that fragment and reload its list.
        openPanel();
        assertEquals(View.VISIBLE, panel.emptyText.getVisibility());
        panel.getView().findViewById(R.id.panel_whatsapp_back).performClick();
        ShadowLooper.idleMainLooper();
        putStatuses();
        openPanel();
        assertEquals(2, panel.adapter.getItemCount());
        assertEquals(View.GONE, panel.emptyText.getVisibility());
    }

    WS_View play(Fragment_Whatsapp_stas panel, File file, String format) {
        row(panel, file.getName()).thumbnail.performClick();
        // Robolectric records the intent instead of launching it; this call takes it from the
        // queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WS_View.class.getName(), intent.getComponent().getClassName());
        // The format extra is the extension with its dot, such as ".mp4".
        assertEquals(format, intent.getStringExtra("format"));
        assertEquals(file.getAbsolutePath(), intent.getStringExtra("path"));
        // The viewer is built by hand from the recorded intent; setup drives it through create,
        // start and resume.
        return Robolectric.buildActivity(WS_View.class, intent).setup().get();
    }

    @Test
    public void playOpensViewerThatPlaysVideoAndBackArrowCloses() throws Exception {
        putStatuses();
        Fragment_Whatsapp_stas panel = openPanel();
        WS_View viewer = play(panel, video, ".mp4");
        VideoView vv = viewer.findViewById(R.id.vv_video);
        assertEquals(video.getAbsolutePath(), shadowOf(vv).getVideoPath());
        assertTrue(vv.isPlaying());
        viewer.findViewById(R.id.iv_return11).performClick();
        assertTrue(viewer.isFinishing());

        // a picture is not handed to the video view
        WS_View still = play(panel, picture, ".jpg");
        VideoView vv2 = still.findViewById(R.id.vv_video);
        // For a .jpg the viewer never sets a video path.
        assertNull(shadowOf(vv2).getVideoPath());
        assertFalse(vv2.isPlaying());
    }

    @Test
    public void saveFromRowCopiesOnceKeepsExistingAndCancelOnlyCloses() throws Exception {
        putStatuses();
        Fragment_Whatsapp_stas panel = openPanel();
        File target = new File(saved, "clip.mp4");

        row(panel, "clip.mp4").save.performClick();
        // Cancel first: no copy is made and no toast appears.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(target.exists());
        assertNull(ShadowToast.getTextOfLatestToast());

        row(panel, "clip.mp4").save.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(target.toPath()));
        assertEquals("Status Saved Successfully", ShadowToast.getTextOfLatestToast());
        // The "saved_files" set in the private "media_cache" preferences stores file names, not
        // paths.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("media_cache", 0)
                .getStringSet("saved_files", null).contains("clip.mp4"));

        // Overwriting the copy with one byte shows whether a second save writes over it.
        Files.write(target.toPath(), new byte[]{9});
        row(panel, "clip.mp4").save.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The exact toast text the app shows when the target already exists.
        assertEquals("File Alrady Exits.", ShadowToast.getTextOfLatestToast());
        // The existing file is left untouched.
        assertArrayEquals(new byte[]{9}, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void saveFromViewerDownloadButton() throws Exception {
        putStatuses();
        Fragment_Whatsapp_stas panel = openPanel();
        row(panel, "pic.jpg").save.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Dropping the in-memory cache means the check below, which needs both names, proves
        // pic.jpg was reloaded from preferences.
        MediaCache.instance = null; // as in a new run
        WS_View viewer = play(panel, video, ".mp4");
        File target = new File(saved, "clip.mp4");

        // The viewer's download button goes through the same confirm dialog as the row's save
        // button.
        viewer.findViewById(R.id.down).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(target.exists());

        viewer.findViewById(R.id.down).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(target.toPath()));
        assertEquals("Status Saved Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("media_cache", 0)
                .getStringSet("saved_files", null).containsAll(java.util.Arrays.asList("pic.jpg", "clip.mp4")));

        // The copy now exists, so a third save only shows the exists toast.
        viewer.findViewById(R.id.down).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("File Alrady Exits.", ShadowToast.getTextOfLatestToast());
    }
}
