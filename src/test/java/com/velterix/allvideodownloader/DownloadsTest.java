/*
 * Robolectric tests that drive the browser tab, the found-videos window, the download service, the
 * downloads panel and the video player against an HttpServer on a random loopback port. setUp
 * resets the static state of the browser fragment, tab list, download service and completed list,
 * because it would otherwise carry over between tests in one JVM, and then starts the server.
 * serve picks a response by path, and writes media bodies in two halves so a download can be cut
 * or stalled midway. The helpers open a URL through the main activity's bundle, feed resource
 * loads to the tab's web view client, lay out recycler rows and build the service from the intent
 * a row tap produced. Results arrive from worker threads that post back, so tests idle the main
 * looper or poll with waitFor.
 */
package com.velterix.allvideodownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.download.store.DownloadStore;
import app.media.core.videos.FoundVideosList;
import app.media.core.videos.VideoSniffer;

import c.e.a.f0;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velterix.allvideodownloader.Downloader.feature.Download_Manager_fil;
import com.velterix.allvideodownloader.Downloader.feature.fragments.Fragment_DownloadsCompleted;
import com.velterix.allvideodownloader.Downloader.feature.fragments.Main_Downloads_vd;
import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.velterix.allvideodownloader.tab.Fragment_Tab_all;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

/** Finding videos on a page, downloading them, the downloads panel and the player, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * 3000 zero bytes, served for every .mp3 and .mp4 path; tests compare saved files and sizes
     * with it, and its half (1500) is where /slow.mp4 stalls and /cut.mp4 stops.
     */
    static final byte[] VIDEO = new byte[3000];
    HttpServer server;
    String base;
    /**
     * Method and URI of each request in arrival order; copy-on-write because the server's handler
     * thread appends while the test thread reads and counts.
     */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Stays closed until the panel test or tearDown counts it down; /slow.mp4 waits on it for at
     * most 10 seconds after its first half.
     */
    final CountDownLatch slowGate = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // The Dailymotion test later checks that vim_link was replaced, so both links start from
        // the same known value.
        Fragment_Browser_brow.dm_link = "abc";
        Fragment_Browser_brow.vim_link = "abc";
        // These fields are static, so a previous test's tabs, listeners, byte count or selected
        // file would otherwise still be set.
        Fragment_Tab_all.mTabList.clear();
        Download_Manager_fil.onDownloadFinishedListener = null;
        Download_Manager_fil.onLinkNotFoundListener = null;
        // Must start at 0 because the panel test waits for exactly 1500.
        Download_Manager_fil.downloadedBytes = 0;
        Fragment_DownloadsCompleted.path = null;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context at "/" sends every path to serve.
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Opening the gate first lets a handler stalled in /slow.mp4 return at once instead of
        // holding the server for up to 10 seconds.
        slowGate.countDown();
        server.stop(0);
    }

    /** .mp4 is a video, .mp3 audio, .css a style sheet, /json/ the Dailymotion info; /gone.mp4 fails a GET; /cut.mp4 stops halfway, /slow.mp4 stalls there. */
    void serve(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        // A HEAD answer carries Content-Length for the full body but no body at all.
        boolean head = ex.getRequestMethod().equals("HEAD");
        requests.add(ex.getRequestMethod() + " " + ex.getRequestURI());
        // /video/12345 gets a page with an embedded player config listing one 360p stream on this
        // server, any path containing /json/ gets a title and an SD stream URL, .mp3 and .mp4
        // paths get VIDEO, and everything else gets an empty HTML page.
        byte[] body = path.equals("/video/12345") ? ("<html><body><script>var c={\"files\":{\"progressive\":[{\"quality\":\"360p\",\"url\":\""
                + base + "/v360.mp4\"}]},\"lang\":\"en\",\"video\":{\"title\":\"Clip\",\"base\":\"x\"}}</script></body></html>").getBytes()
                : path.contains("/json/")
                ? ("{\"title\":\"DM clip\",\"stream_h264_sd_url\":\"" + base + "/dm.mp4\"}").getBytes() : path.matches(".*\\.mp[34]") ? VIDEO : "<html></html>".getBytes();
        ex.getResponseHeaders().set("Content-Type", path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".mp3") ? "audio/mpeg" : path.endsWith(".css") ? "text/css" : "text/html");
        // /gone.mp4 fails only on GET, so a HEAD still answers 200 with a size and the link looks
        // as valid as the others.
        int code = path.equals("/gone.mp4") && !head ? 404 : 200;
        if (head || code != 200) {
            ex.getResponseHeaders().set("Content-Length", "" + body.length);
            // A length of -1 sends no body, so the header set just above is the only place the
            // size appears, e.g. 3000 for any media path.
            ex.sendResponseHeaders(code, -1);
        } else {
            // The full length is declared up front; /cut.mp4 then closes after 1500 of 3000 bytes,
            // so the client sees a short body.
            ex.sendResponseHeaders(code, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body, 0, body.length / 2);
            // The flush puts the first 1500 bytes on the wire before any stall, so the download
            // counter can reach half.
            out.flush();
            try {
                // An interrupt is ignored and the second half is still written.
                if (path.equals("/slow.mp4")) slowGate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            if (!path.equals("/cut.mp4")) out.write(body, body.length / 2, body.length - body.length / 2);
        }
        ex.close();
    }

    /**
     * Sends the same bundle the URL input sends for "go_url" and idles the looper so the tab
     * starts loading, then returns the WebView reached through the current browser's mAgentWeb1.
     */
    static WebView openPage(Main_Activity_one main, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "input_url_fragment");
        bundle.putString("action", "go_url");
        bundle.putString("url", url);
        main.onBundleReceived(bundle);
        ShadowLooper.idleMainLooper();
        return ((f0) main.getCurrentBrowser().mAgentWeb1.c_4).l;
    }

    /** Lets the page load the resources, as the web view would, and waits for their sniffers. */
    static void loadResources(Fragment_Browser_brow tab, WebView web, String... urls) throws Exception {
        // Each URL is passed in order, duplicates included, as if the page had requested it.
        for (String url : urls) tab.mWebViewClient.onLoadResource(web, url);
        // Joins every live VideoSniffer thread for up to 10 seconds each, so all checks these
        // loads started have finished before the looper runs their posted updates.
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t instanceof VideoSniffer) t.join(10000);
        ShadowLooper.idleMainLooper();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about 10 seconds, idling the main looper each time so
        // updates posted from worker threads are delivered; the final assert fails the test if the
        // condition never holds.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds no holders and the lookup returns
        // null; 1000 by 3000 pixels leaves room for the few rows these tests use.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int resId(ImageView view) {
        // Reads through the shadow which drawable resource the image was made from, so it can be
        // compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Main_Downloads_vd openDownloads(Main_Activity_one main) {
        // The tab's download button opens the panel, which main then holds in mDownloadFragment.
        main.getCurrentBrowser().view.findViewById(R.id.button_down).performClick();
        ShadowLooper.idleMainLooper();
        return main.mDownloadFragment;
    }

    /** Taps the download button of the found-videos rows and returns the service start it asked for. */
    static Intent download(Main_Activity_one main, Fragment_Browser_brow tab, int... positions) {
        // The HUD click opens the found-videos window whose list holds the rows.
        tab.videosFoundHUD.performClick();
        RecyclerView list = tab.foundVideosWindow.findViewById(R.id.videoList);
        for (int p : positions) row(list, p).findViewById(R.id.found_video_download).performClick();
        // Takes the first service start after the taps; with several taps the queued links are
        // checked through DownloadStore rather than this intent.
        Intent intent = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(Download_Manager_fil.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Download_Manager_fil service(Intent intent) {
        // Only onCreate runs here; each test calls onHandleIntent itself, on the test thread or on
        // a worker when the download must stall.
        return Robolectric.buildService(Download_Manager_fil.class, intent).create().get();
    }

    @Test
    public void pageVideoIsFoundOnceAndListedBehindTheHud() throws Exception {
        Main_Activity_one main = AppStartTest.startMain();
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        WebView web = openPage(main, base + "/page");
        // Before any resource load the HUD is disabled and shows download_but.
        assertFalse(tab.videosFoundHUD.isEnabled());
        assertEquals(R.drawable.download_but, resId(tab.videosFoundHUD));

        // The style sheet is not media and is skipped, clip.mp4 is loaded twice but listed once,
        // and song.mp3 adds an audio entry, so two entries are expected.
        loadResources(tab, web, base + "/style.css", base + "/clip.mp4", base + "/clip.mp4", base + "/song.mp3");
        assertEquals(2, tab.videoList.videos.size());
        // The two entries may come in either order, so the non-audio one is picked by its flag.
        FoundVideosList.Video video = tab.videoList.videos.get(tab.videoList.videos.get(0).audio ? 1 : 0);
        // The size is the HEAD Content-Length of 3000 bytes, formatted for display.
        assertEquals(Formatter.formatFileSize(main, VIDEO.length), video.size);
        assertEquals("mp4", video.type);
        assertEquals(base + "/clip.mp4", video.link);
        assertEquals(web.getTitle(), video.name);
        assertEquals(base + "/page", video.page);
        assertFalse(video.audio);
        // With two entries, 1 minus the video's index is the other entry, which must be the audio
        // one.
        assertTrue(tab.videoList.videos.get(1 - tab.videoList.videos.indexOf(video)).audio);
        assertTrue(tab.videosFoundHUD.isEnabled());
        assertEquals(View.VISIBLE, tab.videosFoundHUD.getVisibility());
        assertEquals(R.drawable.download_but1, resId(tab.videosFoundHUD));

        tab.videosFoundHUD.performClick();
        assertEquals(View.VISIBLE, tab.foundVideosWindow.getVisibility());
        // Row 0 is read after the window is opened by the HUD click.
        View first = row(tab.foundVideosWindow.findViewById(R.id.videoList), 0);
        assertEquals(video.name, text(first, R.id.found_video_name));
        assertEquals(video.size, text(first, R.id.found_video_size));
        tab.foundVideosClose.performClick();
        assertEquals(View.GONE, tab.foundVideosWindow.getVisibility());
    }

    @Test
    public void dailymotionPageListsItsStreamOnceAndVimeoPagesSkipTheSniffer() throws Exception {
        Main_Activity_one main = AppStartTest.startMain();
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        StringBuilder prefix = new StringBuilder(base + "/");
        while (prefix.length() < 27) prefix.append('d');
        // A resource whose URL contains static.dailymotion.com, loaded on a page whose URL
        // contains /video/, starts the lookup.
        WebView web = openPage(main, prefix + "/video/x7");
        tab.mWebViewClient.onLoadResource(web, base + "/static.dailymotion.com/1.js");
        // The expected request is the page path with /video/ turned into /json/video/ plus a
        // fields query; substring drops scheme, host and port to match the server's request URI.
        waitFor(() -> tab.videoList.videos.size() == 1);
        assertTrue(requests.contains("GET " + (prefix + "/json/video/x7").substring(base.length())
                + "?fields=title,stream_h264_ld_url,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url,stream_h264_hd1080_url"));
        FoundVideosList.Video video = tab.videoList.videos.get(0);
        assertEquals(base + "/dm.mp4", video.link);
        // The name is the fixed "Dailymotion", not the JSON title, and the size is the raw byte
        // count "3000", not a formatted size.
        assertEquals("Dailymotion", video.name);
        assertEquals(String.valueOf(VIDEO.length), video.size);
        assertEquals("mp4", video.type);
        waitFor(() -> tab.videosFoundHUD.isEnabled());

        // The same page again, a page without "video", and the Vimeo watch page and bare site fetch nothing.
        tab.mWebViewClient.onLoadResource(web, base + "/static.dailymotion.com/2.js");
        // "/watch" holds no "video", so this load starts no lookup.
        tab.mWebViewClient.onLoadResource(openPage(main, base + "/watch"), base + "/static.dailymotion.com/3.js");
        loadResources(tab, openPage(main, "https://vimeo.com/watch"), base + "/clip.mp4");
        loadResources(tab, openPage(main, "http://vimeo.com"), base + "/clip.mp4");
        // Gives any stray fetch time to arrive before the requests are counted.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // The count stays at the two requests the first lookup made, so none of the later loads
        // reached the server.
        assertEquals(2, requests.size());
        // The bare Vimeo address replaces the value set in setUp.
        assertEquals("http://vimeo.com", Fragment_Browser_brow.vim_link);
        assertEquals(1, tab.videoList.videos.size());

        // A playlist page without a query part is passed on whole.
        tab.mWebViewClient.onLoadResource(openPage(main, prefix + "/video/playlist"), base + "/static.dailymotion.com/4.js");
        // A third request appears for the playlist page.
        waitFor(() -> requests.size() == 3);
    }

    /**
     * Static because the URL handler factory can be installed once per JVM; the installed handler
     * reads this field on each connection, so each run points it at its own server.
     */
    static String httpsTarget;

    @Test
    public void vimeoPageListsEachProgressiveStream() throws Exception {
        // URL.setURLStreamHandlerFactory throws an Error if a factory is already set, so it is
        // installed only on the first run.
        if (httpsTarget == null) {
            // Plays the video player's server: this JVM's https requests go to the loopback server.
            URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws java.io.IOException {
                    // getFile keeps path and query, so an https URL whose file is /video/12345 is
                    // fetched as base + "/video/12345"; other protocols get null and keep their
                    // default handlers.
                    return new URL(httpsTarget + u.getFile()).openConnection();
                }
            });
        }
        // Set on every run, after the handler may already exist, so it uses this test's port.
        httpsTarget = base;
        Main_Activity_one main = AppStartTest.startMain();
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        tab.mWebViewClient.onLoadResource(openPage(main, "https://vimeo.com/12345"), "https://vimeo.com/app.js");
        waitFor(() -> tab.videoList.videos.size() == 1);
        // The player config page was fetched from the loopback server through the handler.
        assertTrue(requests.contains("GET /video/12345"));
        FoundVideosList.Video video = tab.videoList.videos.get(0);
        assertEquals(base + "/v360.mp4", video.link);
        // The name joins the stream's quality and the config title with "_": "360p" and "Clip"
        // give "360p_Clip".
        assertEquals("360p_Clip", video.name);
        // The page is recorded as the site root, not the full page URL.
        assertEquals("https://vimeo.com/", video.page);
        assertEquals(String.valueOf(VIDEO.length), video.size);
    }

    @Test
    public void rowDownloadQueuesAndServiceWritesScansAndTellsThePanel() throws Exception {
        Main_Activity_one main = AppStartTest.startMain();
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        loadResources(tab, openPage(main, base + "/page"), base + "/clip.mp4");
        Intent intent = download(main, tab, 0);
        assertEquals("Added to downloads", ShadowToast.getTextOfLatestToast());
        // The queued entry keeps the video link in its path field.
        assertEquals(base + "/clip.mp4", DownloadStore.load(main).getFirstDownload().path);

        // The panel is opened first so it is showing when the service reports the finished
        // download.
        Main_Downloads_vd panel = openDownloads(main);
        // Runs the download synchronously on the test thread.
        service(intent).onHandleIntent(intent);
        File file = new File(Download_Manager_fil.downloadDir(main), "http___127.0.0.1_" + server.getAddress().getPort() + "_page.mp4");
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), "Video Downloader"), file.getParentFile());
        assertArrayEquals(VIDEO, Files.readAllBytes(file.toPath()));
        // A finished download is removed from the store.
        assertTrue(DownloadStore.load(main).downloads.isEmpty());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        // The completed list is updated by a posted task, so the looper must run before it is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, panel.completedFragment.videos.size());
        assertEquals(file.getPath(), panel.completedFragment.videos.get(0).path);
    }

    @Test
    public void failedLinksReachLinkNotFoundLeaveNoFileAndSameNamesDoNotOverwrite() throws Exception {
        Main_Activity_one main = AppStartTest.startMain();
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        // Four entries: one failing with 404, one ending after half its body, and two complete
        // ones.
        loadResources(tab, openPage(main, base + "/page"), base + "/gone.mp4", base + "/cut.mp4", base + "/clip.mp4", base + "/also.mp4");
        Intent intent = download(main, tab, 0, 1, 2, 3);
        // Each tap queues its own entry, so the store holds all four.
        assertEquals(4, DownloadStore.load(main).downloads.size());
        openDownloads(main);
        // Baseline count, so only toasts from the service run are counted.
        int toasts = ShadowToast.shownToastCount();
        service(intent).onHandleIntent(intent);
        ShadowLooper.idleMainLooper();
        assertTrue(requests.contains("GET /gone.mp4"));
        // Exactly two new toasts, one for each failed link, the last reading "Link not found".
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Link not found", ShadowToast.getTextOfLatestToast());
        String name = "http___127.0.0.1_" + server.getAddress().getPort() + "_page";
        File dir = Download_Manager_fil.downloadDir(main);
        // Neither failed link leaves a file; the two good ones share a page name, so the second
        // gets " (1)" instead of overwriting the first.
        assertEquals(2, dir.list().length);
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(dir, name + ".mp4").toPath()));
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(dir, name + " (1).mp4").toPath()));
        // Failed entries are removed from the store as well.
        assertTrue(DownloadStore.load(main).downloads.isEmpty());
    }

    @Test
    public void downloadsPanelShowsProgressThenTheFileEvenAfterAStopRenamesDeletesAndCloses() throws Exception {
        Main_Activity_one main = AppStartTest.startMain();
        Fragment_Browser_brow tab = main.getCurrentBrowser();
        loadResources(tab, openPage(main, base + "/page"), base + "/slow.mp4");
        Intent intent = download(main, tab, 0);
        Download_Manager_fil service = service(intent);
        // The download blocks on slowGate after half the body, so it runs on a worker while the
        // test inspects the panel.
        Thread worker = new Thread(() -> service.onHandleIntent(intent));
        worker.start();
        // Waits until the stalled download has written exactly 1500 bytes.
        waitFor(() -> Download_Manager_fil.downloadedBytes == VIDEO.length / 2);
        String path = Download_Manager_fil.currentFile.getPath();
        // Metadata and a frame for the partly written file let the panel build a thumbnail; the
        // frame sits at 1,000,000 µs, one second, half the 2000 ms duration.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, frame);

        Main_Downloads_vd panel = openDownloads(main);
        WebView web = ((f0) tab.mAgentWeb1.c_4).l;
        // Opening the panel pauses the tab's web view.
        assertTrue(shadowOf(web).wasOnPauseCalled());
        View queued = row(panel.queueView, 0);
        assertEquals(tab.videoList.videos.get(0).name, text(queued, R.id.dl_queue_name));
        // Progress reads as written size over total, 1500 of 3000 bytes, formatted for display.
        assertEquals(Formatter.formatFileSize(main, VIDEO.length / 2) + " / " + Formatter.formatFileSize(main, VIDEO.length), text(queued, R.id.dl_queue_progress));
        // 1500 of 3000 bytes is 50 percent.
        assertEquals(50, ((ProgressBar) queued.findViewById(R.id.dl_queue_bar)).getProgress());
        assertTrue(panel.completedFragment.videos.isEmpty());

        // The app is left while the download ends: the panel, stopped, hears nothing of it.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // The activity is paused and stopped before the gate opens, so the download finishes while
        // the panel is stopped.
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        slowGate.countDown();
        // Waits up to 10 seconds for the worker to write the second half and finish.
        worker.join(10000);
        ShadowLooper.idleMainLooper();
        // After the restart the queue is empty and the completed list still shows the file, though
        // the finish happened while stopped.
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        ShadowLooper.idleMainLooper();
        assertEquals(0, panel.queueView.getAdapter().getItemCount());
        RecyclerView completed = panel.completedFragment.recyclerView;
        View done = row(completed, 0);
        // The shown name drops the ".mp4" extension.
        assertEquals(new File(path).getName(), text(done, R.id.dl_completed_name) + ".mp4");
        assertEquals(Formatter.formatFileSize(main, VIDEO.length), text(done, R.id.dl_completed_size));
        ImageView thumb = done.findViewById(R.id.dl_completed_thumb);
        // The thumbnail is filled in later from the retriever, so the test polls until its bitmap
        // appears.
        waitFor(() -> ((BitmapDrawable) thumb.getDrawable()).getBitmap() != null);
        assertTrue(frame.sameAs(((BitmapDrawable) thumb.getDrawable()).getBitmap()));

        done.findViewById(R.id.dl_completed_rename).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("holiday");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The typed name gets the ".mp4" extension and replaces the old file.
        File renamed = new File(Download_Manager_fil.downloadDir(main), "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(path).exists());
        assertEquals("holiday", text(row(completed, 0), R.id.dl_completed_name));

        // Delete removes both the file and its row.
        row(completed, 0).findViewById(R.id.dl_completed_delete).performClick();
        assertFalse(renamed.exists());
        assertEquals(0, completed.getAdapter().getItemCount());

        // Clearing the shadow's flag means the final check passes only if closing the panel
        // resumes the web view again.
        ReflectionHelpers.setField(shadowOf(web), "onResumeCalled", false);
        panel.getView().findViewById(R.id.dl_back).performClick();
        ShadowLooper.idleMainLooper();
        // Closing clears main's reference and removes the fragment.
        assertNull(main.mDownloadFragment);
        assertFalse(panel.isAdded());
        assertTrue(shadowOf(web).wasOnResumeCalled());
    }

    @Test
    public void renameToNameInUseOrEmptyNameLeavesFilesAsTheyAre() throws Exception {
        Main_Activity_one main = AppStartTest.startMain();
        File clip = new File(Download_Manager_fil.downloadDir(main), "clip.mp4");
        File other = new File(clip.getParentFile(), "other.mp4");
        // Both files are written before the panel opens, so the completed list shows two rows.
        clip.getParentFile().mkdirs();
        Files.write(clip.toPath(), VIDEO);
        Files.write(other.toPath(), new byte[]{1, 2, 3});
        RecyclerView completed = openDownloads(main).completedFragment.recyclerView;
        // First a name already used by the other file, then an empty name; both renames must
        // change nothing.
        for (String name : new String[]{"other", ""}) {
            // Row order is not fixed, so the row showing "clip" is found first.
            int position = text(row(completed, 0), R.id.dl_completed_name).equals("clip") ? 0 : 1;
            row(completed, position).findViewById(R.id.dl_completed_rename).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(name);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertArrayEquals(VIDEO, Files.readAllBytes(clip.toPath()));
            assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(other.toPath()));
            // Still two files and two rows after each attempt.
            assertEquals(2, clip.getParentFile().list().length);
            assertEquals(2, completed.getAdapter().getItemCount());
        }
    }

    @Test
    public void completedFilePlaysPausesSeeksSharesAndCloses() throws Exception {
        Main_Activity_one main = AppStartTest.startMain();
        File file = new File(Download_Manager_fil.downloadDir(main), "clip.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), VIDEO);
        Main_Downloads_vd panel = openDownloads(main);
        // Tapping a completed row starts VideoPlay_Activity_acty and records the file in the
        // static path.
        row(panel.completedFragment.recyclerView, 0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlay_Activity_acty.class.getName(), intent.getComponent().getClassName());
        assertEquals(file, Fragment_DownloadsCompleted.path);

        // Every shadow MediaPlayer reports a 125000 ms duration, which the player shows as "02:05"
        // (125 seconds is 2 minutes 5 seconds).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        ActivityController<VideoPlay_Activity_acty> screen = Robolectric.buildActivity(VideoPlay_Activity_acty.class, intent).setup();
        VideoPlay_Activity_acty player = screen.get();
        assertEquals("clip.mp4", player.titleView.getText().toString());
        VideoView video = player.videoView;
        assertEquals(file.getPath(), shadowOf(video).getVideoPath());
        // A separate player prepared on the same path is handed to the prepared listener, as the
        // VideoView would do once its media is ready.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(file.getPath());
        mp.prepare();
        shadowOf(video).getOnPreparedListener().onPrepared(mp);
        assertEquals("02:05", player.totalTimeLabel.getText().toString());
        // Playback starts as soon as the video is prepared.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        video.seekTo(65000);
        // One second of looper time lets the periodic update copy the position into the seek bar
        // and time label.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        SeekBar seekBar = player.seekBar;
        assertEquals(65000, seekBar.getProgress());
        assertEquals("01:05", player.currentTimeView.getText().toString());
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // A right-arrow key moves the bar by its key increment, and the change is applied to the
        // video's position.
        assertEquals(65000 + seekBar.getKeyProgressIncrement(), video.getCurrentPosition());

        // The screen's own MediaPlayer has no source yet: a real one reports the start as an error.
        shadowOf(player.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Pause swaps the icon to play_but and pauses the VideoView.
        player.playPauseButton.performClick();
        assertEquals(R.drawable.play_but, resId(player.playPauseButton));
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        player.playPauseButton.performClick();
        assertEquals(R.drawable.pause_but, resId(player.playPauseButton));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // After resuming, 100 ms of looper time is enough for the label to follow a new seek to
        // 70000 ms.
        video.seekTo(70000);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("01:10", player.currentTimeView.getText().toString());

        player.shareButton.performClick();
        // Share starts a chooser wrapping an ACTION_SEND whose stream is a content URI from the
        // app's fileprovider authority, ending with the folder and file name.
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(main.getPackageName() + ".fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/Video Downloader/clip.mp4"));

        // Back finishes the screen; destroying it then releases the screen's MediaPlayer to END.
        player.backButton.performClick();
        assertTrue(player.isFinishing());
        screen.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player.mediaPlayer).getState());
    }
}
