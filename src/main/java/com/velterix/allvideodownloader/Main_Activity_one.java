/*
 * Hosts the browser's tabs and side screens in one container and routes navigation requests that
 * arrive as Bundles. onCreate shows a splash interstitial if one is loaded, loads or creates the
 * ad keyword filter file, and builds the exit bottom sheet with an optional native ad. It then
 * rebuilds one browser fragment per stored Tab_Model row and shows the one at the saved tab index.
 * Child screens call onBundleReceived with an "action" string, and each case edits a fragment
 * transaction over main_container. browserFragments and currentTabIndex are the shared state, and
 * getCurrentBrowser clamps the index before each use.
 */
package com.velterix.allvideodownloader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import app.ads.ui.MainAdListener;
import app.ads.ui.MainDismissListener;
import app.browser.main.MainNativeAdListener;
import app.util.AdManager;
import app.util.KeywordFilter;
import app.browser.main.bookmark.BookmarkHelper;
import app.downloader.ui.BundleCallback;
import c.e.a.d_2;
import c.e.a.f0;
import c.e.a.g0;

import com.velterix.allvideodownloader.Downloader.feature.fragments.Main_Downloads_vd;
import com.velterix.allvideodownloader.History.History_fragment_histo;
import com.velterix.allvideodownloader.Model.Bookmark_mode_class;
import com.velterix.allvideodownloader.Model.Tab_Model;
import com.velterix.allvideodownloader.bookmark.Fragment_Bookmark_page;
import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.velterix.allvideodownloader.fragments.Fragment_Settings;
import com.velterix.allvideodownloader.tab.Fragment_Tab_all;
import com.velterix.allvideodownloader.whatsapp_feature.Fragment_Whatsapp_stas;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.videosaver.allvideodownloader.downloaderapp.R;

import me.yokeyword.fragmentation.SupportActivity;

import org.litepal.LitePal;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements BundleCallback so fragments can hand navigation requests back to this activity
 * through onBundleReceived instead of touching each other directly.
 */
public class Main_Activity_one extends SupportActivity implements View.OnClickListener, BundleCallback {
    public CoordinatorLayout coordinatorLayout;
    public SharedPreferences preferences;
    public Fragment_Settings settingsFragment;
    public Fragment_Tab_all tabManageFragment;
    public Fragment_Whatsapp_stas whatsappFragment;

    /**
     * One fragment per open tab, in the order the Tab_Model rows were loaded or created, and
     * indexed by currentTabIndex.
     */
    public List<Fragment_Browser_brow> browserFragments;
    /**
     * Created lazily by show_download_fragment and set back to null by close_download_fragment, so
     * each reopen after a close builds a new instance.
     */
    public Main_Downloads_vd mDownloadFragment;
    public BookmarkHelper bookmarkHelper;
    /**
     * Static flag set to true once onCreate has finished its file setup; nothing in this class
     * resets it.
     */
    public static boolean isMainActivityCreated;
    /**
     * Position of the visible tab in browserFragments, persisted under pref_key_current_tab when a
     * tab is picked; it can point past the end, which getCurrentBrowser corrects.
     */
    public int currentTabIndex;


    /**
     * Replaced by a new instance on every show_bookmark and removed by close_bookmark.
     */
    public History_fragment_histo mHistoryFragment;
    /**
     * Static handle to the latest created instance, used as the context of the back-press toast.
     */
    public static Activity mainActivity;
    public FrameLayout exitAd;
    public LinearLayout adLinearLayout;
    /**
     * Ad keyword filter read from ad_filters.dat or built from the ad_filters string array; it is
     * null if reading the file fails.
     */
    public KeywordFilter adBlock;

    public RelativeLayout adBottomLayout;
    public View mview;
    public Button exit,cancle ;
    /**
     * Exit confirmation sheet, built once in onCreate and shown again on each back press.
     */
    public BottomSheetDialog dialogdm;
    public UnifiedNativeAd nativeAd;
    public NativeAdLayout nativeAdLayoutPlacementTop;
    public FrameLayout topPlacementFl ;


    public NativeAd fb_nativeTopAd ;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        // Logs stack frames 1 through 4 of the current thread under a debug tag; frame 0 is the
        // getStackTrace call itself.
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();

        for (int i = 1; i < 5; i++) {
            Log.d(">>>>>>>..t..", (i + " : " + elements[i].toString()));
        }
        Log.d(">>>>>-----", "---oncreate_main_act -- ");
        MyApp.firebaseAnalytics.logEvent("oncreate_main_act", MyApp.eventParams);
        // An interstitial that finished loading during the splash screen is shown here, after this
        // activity exists to host it.
        if (Splash_Activity.interstitialAd != null && Splash_Activity.interstitialAd.isLoaded()) {
            Splash_Activity.interstitialAd.show();
            Log.d(">>>>>-----", "---splash_inter_show_main_act -- ");
            MyApp.firebaseAnalytics.logEvent("splash_inter_show_main_act", MyApp.eventParams);
        }


        // An AppOpenManager is constructed only while no app-open ad is held; the new instance is
        // not stored here.
        if (AppOpenManager.appOpenAd == null) {
            new AppOpenManager(MyApp.instance);
        }


        // Preloads the interstitial that onBackPressedSupport later asks AdManager to show.
        AdManager.loadInterstitialAd(Main_Activity_one.this);





        // On first run a fresh KeywordFilter with the shipped ad hosts is serialized to the
        // internal files dir so that later launches deserialize it instead. If reading or writing
        // throws, the file is deleted, so adBlock stays null on a fresh activity when the read
        // fails and the next launch writes a fresh filter.
        final File uploadFile = new File(this.getFilesDir(), "ad_filters.dat");
        try {
            if(uploadFile.exists()){
                Log.e("vvvv.....","file exists");
                // The file content must deserialize to a KeywordFilter. A file written by an
                // incompatible KeywordFilter class fails here with an IOException.
                try (FileInputStream fileInputStream = new FileInputStream(uploadFile);
                     ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
                    adBlock = (KeywordFilter) objectInputStream.readObject();
                }

                Log.e("vvvv.....","file exists adBlock ::: "+adBlock);

            }else{
                adBlock = new KeywordFilter();
                // Filter entries come from the packaged string array, and the file is written only
                // on this branch, so later launches read the saved list instead.
                Collections.addAll(adBlock.filters, getResources().getStringArray(R.array.ad_filters));
                Log.e("vvvv.....","file not exists");

                // The streams are closed explicitly after writeObject; if writing throws, the
                // catch below deletes the partly written file.
                FileOutputStream fileOutputStream = new FileOutputStream(uploadFile);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
                objectOutputStream.writeObject(adBlock);
                objectOutputStream.close();
                fileOutputStream.close();

            }

        }catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            uploadFile.delete();
        }


        // Target folder is named after app_name under the external storage root; mkdirs returns
        // false both when it already exists and when creation fails, so the "not created" message
        // is not necessarily an error.
        File uploadDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));

        Log.e("vvvv.....kkkkkkkkk", "vvvv.....k.......Environment.............."+Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
        try {
            boolean isDirectoryCreated = uploadDirectory.mkdirs();

            if (isDirectoryCreated) {
                System.out.println("Directory created");
            } else {
                System.out.println("Directory is not created");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        isMainActivityCreated = true;
        // The sheet content comes from exit_dailog; the buttons and ad containers are looked up
        // from that inflated view, not from the activity layout.
        dialogdm = new BottomSheetDialog(this,0);
        mview = getLayoutInflater().inflate(R.layout.exit_dailog,null);
        dialogdm.setContentView(mview);


        exit = (Button)mview.findViewById(R.id.exit);
        cancle = (Button)mview.findViewById(R.id.cancle);
        exitAd =  mview.findViewById(R.id.cd_fl_lytTempBig);
        nativeAdLayoutPlacementTop =  mview.findViewById(R.id.cd_fl_native_ad_container);
        topPlacementFl =  mview.findViewById(R.id.cd_fl_adplaceholder);
        adBottomLayout =  mview.findViewById(R.id.ad_bottom);

        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // True for any connected active network, not only Wi-Fi; a null network info, meaning no
        // active network, gives false.
        boolean isWifiConn = networkInfo != null && networkInfo.isConnected();


       // The native ad for the exit sheet is requested only when online; offline, the ad area is
       // hidden so the sheet shows just the buttons.
       if(isWifiConn){
            adBottomLayout.setVisibility(View.VISIBLE);
            AdLoader.Builder builder = new AdLoader.Builder(this, AdManager.nativeAdPlacementIdTop);
           builder.forUnifiedNativeAd(new MainNativeAdListener(Main_Activity_one.this));
           AdLoader adLoader = builder.withAdListener(new MainAdListener(Main_Activity_one.this)).build();
           adLoader.loadAd(new AdRequest.Builder().build());
        }else {
           adBottomLayout.setVisibility(View.GONE);
       }

        // Exit runs the clear_browser_fragment action through onBundleReceived, so before
        // finishing, all tab fragments and Tab_Model rows are replaced by one new blank tab row.
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String tag = "tab_manage_fragment";
                String action = "clear_browser_fragment";
                Bundle bundle = new Bundle();
                bundle.putString("from", tag);
                bundle.putString("action", action);
                onBundleReceived(bundle);
                dialogdm.dismiss();
                finish();
                AdManager.adShowing =true;
            }
        });

        // Cancel only dismisses the sheet; the activity and tabs stay as they were.
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogdm.dismiss();
            }
        });





        coordinatorLayout = findViewById(R.id.hidden_webview);

        bookmarkHelper = new BookmarkHelper();
        // The same preference file holds the current tab index and the incognito flag used in
        // onBundleReceived.
        preferences = getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);

        CoordinatorLayout.LayoutParams layoutParams =
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());




        // One transaction adds all tab fragments and is committed at the end of onCreate, so the
        // tabs appear together.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        tabManageFragment = new Fragment_Tab_all();
        whatsappFragment = new Fragment_Whatsapp_stas();
        settingsFragment = new Fragment_Settings();

        // The saved index may exceed the number of restored tabs, for example 3 with only two rows
        // left, in which case getCurrentBrowser falls back to 0.
        currentTabIndex = preferences.getInt(getString(R.string.pref_key_current_tab), 0);
        browserFragments = new ArrayList<>();
        List<Tab_Model> list = LitePal.findAll(Tab_Model.class);
        // With no stored rows a new tab row is saved and its fragment added, so the list is never
        // empty after onCreate.
        if (list.size() <= 0) {
            browserFragments.add(createNewTab());
            fragmentTransaction.add(R.id.main_container, getCurrentBrowser());
        } else {
            for (int i = 0; i < list.size(); i++) {
                Tab_Model tab = list.get(i);
                Fragment_Browser_brow fragment = Fragment_Browser_brow.newInstance(tab.getUrl(), tab.getTitle(), tab.getId());
                browserFragments.add(fragment);
                fragmentTransaction.add(R.id.main_container, fragment);

                fragmentTransaction.hide(fragment);
            }
        }

         // show runs after all add calls in the same transaction, so exactly the current tab ends
         // up visible; in the new-tab branch it was never hidden, and show leaves it visible.
         fragmentTransaction.show(getCurrentBrowser());
         fragmentTransaction.commit();
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.d(">>>>>_hhhhh", "---onStart- ");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("vvvv....",".....Main........onStop.......................");
        Log.e("vvvv....",".........mTabList.size() :: "+Fragment_Tab_all.mTabList.size());
        // When the tab manager's static list holds any entry, every stored Tab_Model row is
        // deleted on each stop.
        if(Fragment_Tab_all.mTabList.size()>0){
            LitePal.deleteAll(Tab_Model.class);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("vvvv....",".............onDestroy.......................");
    }


    /**
     * Does not call the default back handling, so back never closes the activity directly; leaving
     * goes through the exit sheet.
     */
    @Override
    public void onBackPressedSupport() {

        Log.e("vvvv......", ".onBackPressedSupport...............mBottomSheetDialog.isShowing()  ::: " + dialogdm.isShowing());
        Log.e("vvvv......", ".onBackPressedSupport...............isFinishing()  ::: " + isFinishing());
        // Asks AdManager to show an interstitial first; the toast tells the user that the exit
        // sheet is delayed.
        AdManager.showInterstitialAd(Main_Activity_one.this);
        Toast.makeText(Main_Activity_one.mainActivity,"Please Wait Loading Ads..",Toast.LENGTH_SHORT).show();
        // After 2000 ms the dismiss listener is attached and the sheet shown; any exception from
        // show is printed instead of propagating out of the handler callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialogdm.setOnDismissListener(new MainDismissListener(Main_Activity_one.this));
                try {
                    dialogdm.show();
                } catch (Exception e) { e.printStackTrace();
                }

            }
        },2000);

    }

    /**
     * Saves the Tab_Model row before building the fragment, so tab.getId() holds the row id the
     * fragment is tied to; the fragment starts with an empty URL and title. Callers must add it to
     * browserFragments and to a transaction themselves.
     */
    public final Fragment_Browser_brow createNewTab() {
        Tab_Model tab = new Tab_Model();
        tab.setTitle(getString(R.string.home));
        tab.setUrl("");
        tab.save();
        Fragment_Browser_brow fragment = Fragment_Browser_brow.newInstance("", "", tab.getId());
        return fragment;
    }

    /**
     * Resets an index at or beyond the list size to 0 and stores the reset; for example, with two
     * tabs an index of 5 becomes 0. Callers rely on browserFragments being non-empty.
     */
    public Fragment_Browser_brow getCurrentBrowser() {
        if (currentTabIndex >= browserFragments.size()) {
            currentTabIndex = 0;

        }
        return browserFragments.get(currentTabIndex);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int i = 0; i < permissions.length; i++) {

                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        List<Fragment_Browser_brow> hidePendingBrowsers = new ArrayList<>();
        Fragment_Browser_brow browser = getCurrentBrowser();
        switch (v.getId()) {

            default:

                break;
        }
    }

    @Override
    public void onBundleReceived(Bundle bundle) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SharedPreferences.Editor editor = getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE).edit();
        String from = bundle.getString("from");
        String action = bundle.getString("action");


        // actionText is used only by the log line below; string concatenation turns a null action
        // into "null" there.
        String actionText= ""+action;

        Log.e("vvvv........","..........string2.hashCode().............."+actionText.hashCode());
        switch (action) {
            case "change_show_browser_fragment":
                int showPosition = bundle.getInt("tab_position", 0);
                // Clamps the requested tab into range: with three tabs, 7 becomes 2 and -1 becomes
                // 0.
                if (showPosition < 0) {
                    showPosition = 0;
                }
                if (showPosition >= browserFragments.size()) {
                    showPosition = browserFragments.size() - 1;
                }

                fragmentTransaction.hide(tabManageFragment);
                // The old tab is hidden before currentTabIndex changes, because getCurrentBrowser
                // still returns the old tab at this point.
                fragmentTransaction.hide(getCurrentBrowser());
                fragmentTransaction.show(browserFragments.get(showPosition));
                fragmentTransaction.commit();
                currentTabIndex = showPosition;
                // Persisting the index lets the next onCreate reopen the same tab.
                editor.putInt(getString(R.string.pref_key_current_tab), showPosition);
                editor.apply();
                return;

            //tab m fragment
            case "show_tab_manage_fragment":
                // The tab manager is added once under its tag and only shown afterwards;
                // commitAllowingStateLoss lets the change go through even after the activity state
                // has been saved.
                if (tabManageFragment.isAdded()) {
                    fragmentTransaction.hide(getCurrentBrowser());
                    fragmentTransaction.show(tabManageFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(getCurrentBrowser());
                    fragmentTransaction.add(R.id.main_container, tabManageFragment, "TAB_MANAGE_FRAGMENT");
                    fragmentTransaction.commitAllowingStateLoss();
                }
                return;

            //back from tab m
            case "close_tab_manage_fragment":
                // Returns from the tab manager to whichever tab currentTabIndex points at.
                fragmentTransaction.hide(tabManageFragment);
                fragmentTransaction.show(getCurrentBrowser());
                fragmentTransaction.commit();
                return;

            //clear all browser
            case "clear_browser_fragment":
                // A separate transaction removes every existing browser and is committed before
                // the list is cleared, because the loop needs the old entries.
                FragmentTransaction fragmentTransaction2 = getSupportFragmentManager().beginTransaction();

                for (Fragment_Browser_brow browser : browserFragments) {
                    fragmentTransaction2.remove(browser);
                }
                fragmentTransaction2.commit();
                browserFragments.clear();
                currentTabIndex = 0;
                // All Tab_Model rows are deleted before createNewTab saves a new one, so the
                // database ends with a single blank tab.
                LitePal.deleteAll(Tab_Model.class);
                browserFragments.add(createNewTab());
                // With a single new tab this is 0, the same as the reset two lines above.
                currentTabIndex = browserFragments.size() - 1;
                fragmentTransaction.hide(tabManageFragment);

                // The new tab is added after the tab manager is hidden, so it is the only visible
                // content.
                fragmentTransaction.add(R.id.main_container, getCurrentBrowser());
                fragmentTransaction.commit();
                return;

            //add b fragment
            case "add_browser_fragment":
                fragmentTransaction.hide(tabManageFragment);
                // Every existing tab is hidden so the new one is the only visible browser.
                for (Fragment_Browser_brow browser : browserFragments) {
                    fragmentTransaction.hide(browser);
                }
                Fragment_Browser_brow newBrowser = createNewTab();
                browserFragments.add(newBrowser);
                // The new tab becomes current, for example index 3 when three tabs already
                // existed; unlike change_show_browser_fragment, this index is not written to
                // preferences.
                currentTabIndex = browserFragments.size() - 1;
                fragmentTransaction.add(R.id.main_container, newBrowser);
                fragmentTransaction.commit();


                return;

            case "go_home":
                // pops the fragment back stack
                FragmentManager fragmentManager = getSupportFragmentManager();
                fragmentManager.popBackStack();
                return;

            case "input_url":
                // URL input, pre-filled with the page's address when the title sent one.
                final EditText urlInput = new EditText(this);
                urlInput.setText(bundle.getString("url"));
                // An empty entry only shows a toast and leaves the page unchanged; otherwise the
                // text is loaded in the current tab.
                new AlertDialog.Builder(this).setView(urlInput).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (TextUtils.isEmpty(urlInput.getText().toString())) {
                        Toast.makeText(this, "Please Enter video URL", Toast.LENGTH_SHORT).show();
                    } else {
                        getCurrentBrowser().goUrl(urlInput.getText().toString());
                    }
                }).show();
                return;

            case "go_url":
                Fragment_Browser_brow browser = getCurrentBrowser();
                String urlString = bundle.getString("url");
                Log.e("vvvv....","....case 3....go_url........"+urlString);
                // The second goUrl argument is true only when the sender tagged itself
                // "input_url_fragment"; this case expects "from" to be present.
                boolean fromNewTab = from.equals("input_url_fragment");
                browser.goUrl(urlString, fromNewTab);
                Log.e("vvvv....","...........bundle.getString(url)........ "+bundle.getString("url"));
                Log.e("vvvv....","..........string.equals(input_url_fragment)...... "+fromNewTab);


                browser.isAdded();
                return;

            case "close_download_fragment":
                Log.e("vvvv....",".............18............mDownloadFragment");
                // The download screen is removed, not hidden, and the field cleared, so
                // show_download_fragment builds a new one next time.
                fragmentTransaction.remove(mDownloadFragment);
                fragmentTransaction.commit();
                mDownloadFragment = null;

               // The current tab's mAgentWeb1 is used only when non-null; this resume sequence
               // matches close_settings_fragment and close_bookmark, undoing the onPause call made
               // when those screens were opened.
               d_2 webAfterDownloads = getCurrentBrowser().mAgentWeb1;
               if(webAfterDownloads != null) {
                    ((g0) webAfterDownloads.r).a();
                    ((f0) webAfterDownloads.c_4).l.onResume();
                   Log.e("vvvv....",".show_download_fragment..........onResume.......");
               }


                return;

            case "whatsappfragment":

                // Same add-once-then-show pattern as the tab manager, under its own tag.
                if (whatsappFragment.isAdded()) {
                    fragmentTransaction.hide(getCurrentBrowser());
                    fragmentTransaction.show(whatsappFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(getCurrentBrowser());

                    fragmentTransaction.add(R.id.main_container, whatsappFragment,  "WHATSApp_FRAGMENT");
                    fragmentTransaction.commitAllowingStateLoss();
                }

                return;

            case "close_whatsapp_fragment":
                // Hides the WhatsApp screen and shows the current tab again.
                fragmentTransaction.hide(whatsappFragment);
                fragmentTransaction.show(getCurrentBrowser());
                fragmentTransaction.commit();

                return;


            case "show_settings_fragment":
                Log.e("vvvv....",".show_setting_fragment.................");
                // When already added the settings screen is only shown; on first add the current
                // tab's mAgentWeb1, if present, gets the onPause call that close_settings_fragment
                // reverses.
                if (settingsFragment.isAdded()) {
                    fragmentTransaction.show(settingsFragment);
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.add(R.id.main_container, settingsFragment, "settings_fragment");
                    fragmentTransaction.commit();
                    d_2 agentWeb = getCurrentBrowser().mAgentWeb1;
                    if(agentWeb != null) {
                        ((f0) agentWeb.c_4).l.onPause();
                        Log.e("vvvv....",".show_setting_fragment..........onPause.......");
                    }
                }
                return;

            case "close_settings_fragment":
                // Settings is removed rather than hidden, so isAdded is false on the next show and
                // the fragment is added again.
                fragmentTransaction.remove(settingsFragment);
                fragmentTransaction.commit();
                d_2 webAfterSettings = getCurrentBrowser().mAgentWeb1;
                if(webAfterSettings != null) {
                    ((g0) webAfterSettings.r).a();
                    ((f0) webAfterSettings.c_4).l.onResume();
                    Log.e("vvvv....",".show_download_fragment..........onResume.......");
                }
                return;

            case "show_download_fragment":

                // The download screen is built lazily through an instance's newInstance call and
                // then kept until close_download_fragment clears it.
                if(mDownloadFragment == null){
                    Main_Downloads_vd downloadManageFragment1 = new Main_Downloads_vd(this);
                    mDownloadFragment = downloadManageFragment1.newInstance(this);
                }
                if (mDownloadFragment.isAdded()) {
                    fragmentTransaction.show(mDownloadFragment);
                    fragmentTransaction.commit();
                } else {
                    fragmentTransaction.add(R.id.main_container, mDownloadFragment, "download_fragment");
                    fragmentTransaction.commit();
                    d_2 agentWeb = getCurrentBrowser().mAgentWeb1;
                    if(agentWeb != null) {
                        ((f0) agentWeb.c_4).l.onPause();
                        Log.e("vvvv....",".show_download_fragment..........onPause.......");
                    }
                }
                return;

            case "add_bookmark":
                Fragment_Browser_brow fragment = getCurrentBrowser();
                // Empty URLs and about:blank are skipped; a URL already bookmarked only shows a
                // toast, so duplicates are not stored.
                if (!TextUtils.isEmpty(fragment.getUrl()) && !fragment.getUrl().equals("about:blank")) {
                    Bookmark_mode_class bookmarkModel = bookmarkHelper.getBookmarkByUrl(fragment.getUrl());
                    if (bookmarkModel != null) {
                        Toast.makeText(this, getString(R.string.bookmark_existed), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    bookmarkHelper.addBookmark(fragment.getPageTitle(), fragment.getUrl());
                    Toast.makeText(this, getString(R.string.add_bookmark_success), Toast.LENGTH_SHORT).show();
                    // A successful add sets the static Fragment_Bookmark_page.ref to 1.
                    Fragment_Bookmark_page.ref = 1;
                }
                return;

            case "show_bookmark":
                // A new history screen is added and stored on every call, and the current tab's
                // mAgentWeb1, if present, gets the onPause call.
                fragmentTransaction.add(R.id.main_container, mHistoryFragment = new History_fragment_histo(this), "history_fragment");
                fragmentTransaction.commit();
                d_2 agentWeb = getCurrentBrowser().mAgentWeb1;
                if(agentWeb != null) {
                    ((f0) agentWeb.c_4).l.onPause();
                    Log.e("vvvv....",".show_history_fragment..........onPause.......");
                }
                return;

            case "close_bookmark":
                String urlBookmark = bundle.getString("url");
                // A URL chosen on the history screen is loaded in the current tab with false as
                // the second goUrl argument before the history screen is removed; an empty URL
                // just closes the screen.
                if (!TextUtils.isEmpty(urlBookmark)) {
                    Log.e("vvvv.....kkk", "......1111........bundle.getString(url).........." + bundle.getString("url"));

                    getCurrentBrowser().goUrl(urlBookmark, false);
                }
                fragmentTransaction.remove(mHistoryFragment);
                fragmentTransaction.commit();
                d_2 webAfterHistory = getCurrentBrowser().mAgentWeb1;
                if(webAfterHistory != null) {
                    ((g0) webAfterHistory.r).a();
                    ((f0) webAfterHistory.c_4).l.onResume();
                    Log.e("vvvv....",".show_history_fragment..........onResume.......");
                }
                return;

            // Unlike the Exit button, this finishes without clearing the tabs.
            case "exit_app":
                finish();
                break;

            case "switch_incognito_mode":
                // Flips the stored incognito flag, with false as the default when it was never
                // set, then has each tab update its background to match.
                boolean isIncognitoMode = !preferences.getBoolean(getString(R.string.pref_key_incognito_mode), false);
                editor.putBoolean(getString(R.string.pref_key_incognito_mode), isIncognitoMode);
                editor.apply();
                for (Fragment_Browser_brow _browser : browserFragments) {
                    _browser.updateTabBg();
                }
                break;

            case "switch_night_mode":
                // Despite the action name, this opens the app's store listing through a market
                // URI; if no installed app handles that URI, a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
                break;

        }
    }

}
