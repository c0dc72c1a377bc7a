/*
 * Runs one browser tab: a home screen with a pager, and a web area reached through mAgentWeb1,
 * swapped by showHome and showBrowser. Most navigation goes to the host activity as Bundles with
 * from and action keys through mListener, while goUrl(url, fromInput) loads the WebView directly.
 * Each loaded resource goes to a VideoSniffer or to the Dailymotion and Vimeo lookups, which fill
 * videoList and refresh the download HUD. Requests pass the activity's ad filter, and page titles
 * are saved to the tab record and to history. onViewCreated must run before anything that touches
 * views or the WebView.
 */
package com.velterix.allvideodownloader.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.history.HistoryDatabase;
import app.media.core.videos.FoundVideosList;
import app.media.core.videos.VideoSniffer;
import app.downloader.ui.BundleCallback;
import app.downloader.ui.VideoInfoLoader;
import app.browser.settings.WebSettingsConfigurer;
import c.e.a.b1;
import c.e.a.d0;
import c.e.a.d_2;
import c.e.a.f0;
import c.e.a.g0;
import c.e.a.h0;
import c.e.a.h1;
import c.e.a.i0;
import c.e.a.i1;
import c.e.a.i_2;
import c.e.a.j;
import c.e.a.m0;
import c.e.a.v1;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.Model.Tab_Model;
import com.velterix.allvideodownloader.Model.VideoEntityJson;
import com.velterix.allvideodownloader.MyApp;
import com.velterix.allvideodownloader.bookmark.Fragment_Bookmark_page;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import me.yokeyword.fragmentation.SupportFragment;

import org.jsoup.Jsoup;
import org.litepal.LitePal;

/**
 * Clicks on the videos HUD and on the found-videos close button come to this class's
 * onClick(View). They are registered in createVideosFoundHUD and createFoundVideosWindow.
 */
public class Fragment_Browser_brow extends SupportFragment implements View.OnClickListener {

    /**
     * Keys for the bundle that newInstance(url, pageTitle, tabId) builds and onCreate reads back.
     * Changing one side without the other leaves the tab without its URL, title or tab id.
     */
    public static final String ARG_PARAM1 = "param1";
    public static final String ARG_PARAM2 = "param2";
    public static final String ARG_PARAM3 = "tabId";

    /**
     * Toolbar area that showBrowser shows and showHome hides.
     */
    public AppBarLayout appBarLayout;

    /**
     * Set in onCreateView, so it holds whichever instance created its view last. With several tabs
     * that need not be the visible one.
     */
    public static Fragment_Browser_brow browserFragment;
    /**
     * Request code checked in onActivityResult. A result with this code carries the scanned text
     * in the SCAN_RESULT extra.
     */
    public static final int REQUEST_CODE_SCAN = 1;
    public static final int REQUEST_CODE_PHOTO = 2;
    public Context mCtx;
    public View view;
    public FrameLayout flTabLayout;

    /**
     * Address of the page this tab shows. An empty string means the home screen, and getUrl and
     * getThumbnail also treat about:blank as home. goUrl, goHome and the link handlers of
     * mWebViewClient update it.
     */
    public String mUrl;

    /**
     * Written together with mUrl in onCreate, in goUrl and in the request-based link handler.
     * goHome does not clear it.
     */
    public String mUrlBak;

    /**
     * Dimming view whose visibility changes together with foundVideosWindow each time either one
     * is shown or hidden.
     */
    public View bg_view;
    /**
     * Created in onViewCreated, or in goUrl if it is still null, and cleared in onDetach. Most
     * callers check it for null before they reach the WebView through its c_4 member.
     */
    public d_2 mAgentWeb1;
    public CoordinatorLayout mWebView;
    public String pageTitle;
    /**
     * Row id of this tab's Tab_Model record. A value of 0 or below means there is no record, and
     * the title and URL updates then skip the database.
     */
    public long tabId;

    public ImageView imgBtTabs, btnBtList;
    public TextView txtTabNum;
    public LinearLayout rlBtHome, bottomBarLayout;
    public RelativeLayout homeLayout;

    /**
     * Panel that lists found videos. The HUD opens it, and the close button or an empty list hides
     * it.
     */
    public View foundVideosWindow;
    public ImageView foundVideosClose;
    /**
     * Kept on the fragment instance, so createFoundVideosWindow reuses it and its entries when the
     * view is created again.
     */
    public FoundVideosList videoList;
    public ImageView videosFoundHUD;

    /**
     * Holds the flag last passed to goUrl(url, fromInput).
     */
    public boolean fromInput = false;
    public GestureDetector gesture;
    public ImageView mRefresh;
    /**
     * Base64 text of the night raw resource, filled in onViewCreated. It is an empty string if
     * reading failed before any bytes were read.
     */
    public String css;

    public TextView mInputHint;

    public BundleCallback mListener;
    public BrowserPagerAdapter pager_adapter;

    public TextView mPageTitle;

    /**
     * Starts as the home drawable. getThumbnail replaces it with a scaled page capture when a page
     * is loaded.
     */
    public Bitmap mThumbnail;

    public String id;
    /**
     * Data URI of the activity's launching intent, stored when onViewCreated finds one.
     */
    public Uri URI;
    public ImageView imgSearchIcon, imgSearchIcon2;
    public FrameLayout whatsapp_replace;
    public PopupWindow mPopupWindow;
    /**
     * Process-wide default HTTPS socket factory, captured in onCreate.
     */
    public SSLSocketFactory defaultSSLSF;
    public PopupWindow mSearchPopupWindow;
    public Fragment_Bookmark_page bookmarkFragment;
    /**
     * Logs each request it receives and returns false for every one.
     */
    public b1 mPermissionInterceptor = new b1() {
        @Override
        public boolean a(String mUrl, String[] permissions, String action) {
            Log.i("Test", "mUrl:" + mUrl + "  permission:" + permissions.toString() + " action:" + action);
            return false;
        }
    };

    /**
     * Last ACTION_DOWN event from the WebView, stored by the touch listener. Other touch actions
     * leave it unchanged.
     */
    public MotionEvent mEvent;
    /**
     * Home-screen tabs, bound to the pager that holds the favourite and bookmark pages.
     */
    public TabLayout tabLayout;
    public ViewPager viewPager;

    public Toolbar toolbar;
    /**
     * Chrome client passed to the builder in onViewCreated and in goUrl. Its title callback is the
     * only one that does work beyond logging.
     */
    public i1 mWebChromeClient = new i1() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedIcon(WebView view, final Bitmap icon) {
            if (icon == null) {
                Log.i("icon", "is null");
            }
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mPageTitle != null) {
                mPageTitle.setText(title);
            }
            Fragment_Browser_brow.this.pageTitle = title;
            if (tabId > 0) {
                Tab_Model tabModel = LitePal.find(Tab_Model.class, tabId);
                if (tabModel != null) {
                    tabModel.setTitle(title);
                    tabModel.setUrl(view.getUrl());
                    tabModel.save();
                }
            }

            String web_url = view.getUrl();
            String web_title = title;
            // save visit history
            HistoryDatabase historyDatabase = new HistoryDatabase(getActivity());
            ContentValues values = new ContentValues();
            values.put("title", web_title);
            values.put("link", web_url);

            // Fields run from year down to millisecond at fixed width. Two stamps written in the
            // same locale therefore compare as text in time order.
            SimpleDateFormat format = new SimpleDateFormat("yyyy MM dd HH mm ss SSS", Locale.getDefault());
            String date = format.format(Calendar.getInstance().getTime());
            values.put("time", date);

            // Works as an upsert keyed by link. A link already in visited_pages gets a new title
            // and time, and a new row is inserted only when no row matched. Visiting the same page
            // twice leaves one row holding the later time.
            int rows = historyDatabase.db.update("visited_pages", values, "link = ?",
                    new String[]{String.valueOf(web_url)});
            if (rows <= 0) {
                historyDatabase.db.insert("visited_pages", null, values);
            }
        }
    };
    /**
     * pageError is set by either error callback and by the UI controller from
     * getAgentWebUIController. onPageFinished turns it into pageSuccess. A load that reported an
     * error ends with pageSuccess false, and the flag is then cleared for the next page.
     */
    public boolean pageError = false;
    public boolean pageSuccess = false;
    /**
     * The Vimeo task fills this on a background thread with the parsed progressive entries and
     * returns it.
     */
    public ArrayList<VideoEntityJson> list;

    public v1 mWebViewClient = new v1() {

        @Override
        public void onLoadResource(WebView view, String url) {
            String url1 = view.getUrl();
            Log.i("vvvv....", "........................url11 "+url1);
            Log.i("vvvv....", "..............url " + url);

            String title = view.getTitle();

            if (url1 != null) {
                if (url.contains("dailymotion.com")) {
                    DownloadFronDM(url1);
                    return;
                }
                if (url1.contains("vimeo.com")) {
                    Vimeo_Video(url1);
                    return;
                }
            }

            // A new sniffer starts for each resource. Each video it reports is added to videoList
            // and the HUD is refreshed. updateFoundVideosBar posts its view changes to the UI
            // thread, so this callback does not need to run there.
            VideoSniffer videoSniffer = new VideoSniffer(getActivity(), url, url1, title) {
                @Override
                public void onVideoFound(String sizeText, String extension, String link, String name, String page, boolean isAudio, String website, boolean isChunked) {
                    Log.e("vvvv........", "..........str3..............." + link);
                    videoList.addVideo(sizeText, extension, link, name, page, isAudio, website, isChunked);
                    updateFoundVideosBar();
                }
            };
            videoSniffer.start();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            videoList.refresh();
            super.onPageFinished(view, url);
            Log.d("br2", "on page finished");
            if (!pageError) {
                pageSuccess = true;
            }
            pageError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            pageSuccess = false;
            pageError = true;
            Log.d("browser", "onReceivedError");
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt < 21 && sdkInt >= 21) {
                return shouldInterceptRequest(view, request.getUrl().toString());
            }
            // A cheap substring prefilter runs before the ad blocker. Only URLs containing "ad",
            // "banner" or "pop" reach adBlock.matchesFilter. The test is plain substring matching, so a
            // path such as /loader.js also passes the filter and the blocker makes the final
            // decision. The setting is read fresh on each request and defaults to on when unset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                boolean isAD = false;
                boolean isOn = MyApp.instance.getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getBoolean(Fragment_Browser_brow.this.getString(R.string.adBlockON), true);
                if (!isOn || (!request.getUrl().toString().contains("ad") &&
                        !request.getUrl().toString().contains("banner") &&
                        !request.getUrl().toString().contains("pop"))) {
                    return null;
                }
                // The cast assumes the host is Main_Activity_one. With a null host,
                // activity.adBlock throws inside the try, isAD stays false, and the request goes
                // through.
                Main_Activity_one activity = (Main_Activity_one) getActivity();
                String url = request.getUrl().toString();
                try {
                    isAD = activity.adBlock.matchesFilter(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isAD) {
                    return null;
                }
            }
            // Reached when the ad filter matched. The request is logged and answered with an empty
            // response.
            StringBuilder debug = new StringBuilder();
            debug.append("Ads detected: ");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                debug.append(request.getUrl().toString());
            }
            Log.i("VDInfo", debug.toString());
            return new WebResourceResponse(null, null, null);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (getActivity() != null) {
                Log.d("VDDebug", "Url: " + url);
                Activity activity = getActivity();
                boolean isAD = false;
                boolean isOn = activity.getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getBoolean(Fragment_Browser_brow.this.getString(R.string.adBlockON), true);
                if (isOn && (url.contains("ad") ||
                        url.contains("banner") ||
                        url.contains("pop"))) {
                    Main_Activity_one mainActivity = (Main_Activity_one) getActivity();
                    try {
                        isAD = mainActivity.adBlock.matchesFilter(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isAD) {
                        Log.d("VDDebug", "Ads detected: " + url);
                        return new WebResourceResponse(null, null, null);
                    }
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("vvvv.....", "...........str......." + url);

            try {
                if(url.contains("https://m.youtube.com") || url.contains("http://m.youtube.com") || view.getUrl().contains("https://m.facebook.com/youtube")){
                     Log.e("wwwwwwwwwww", "mo11672f:::::::.f5496a.()::"  + view.getUrl());

                    Toast.makeText(getContext(), "Youtube not supported", Toast.LENGTH_SHORT).show();

                   return true;
                } else {
                    mUrl = url;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if(!request.getUrl().toString().contains("youtube.com")){
                String url = request.getUrl().toString();
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    mUrl = url;
                    mUrlBak = url;
                    if (tabId > 0) {
                        Tab_Model tabModel = LitePal.find(Tab_Model.class, tabId);
                        if (tabModel != null) {
                            tabModel.setUrl(url);
                            tabModel.save();
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
                // Other links, such as mail or phone links, go to the app that handles them.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
            Log.e("vvvv......", "URL : " + request.getUrl().toString());
            new AlertDialog.Builder(getContext())
                    .setMessage("Youtube is not supported according to google policy.")
                    .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create()
                    .show();
            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };

    /**
     * Last page address processed by DownloadFronDM and Vimeo_Video. Both fields are static, so
     * all tabs share them: a page handled in one tab is skipped in another until a different page
     * is processed. The starting value only has to differ from any real page address.
     */
    public static String dm_link = "abc";
    public static String vim_link = "abc";

    /**
     * Builds a tab without a URL, so onCreate leaves mUrl null and the view opens on the home
     * screen. The id goes into the arguments only when it is non-null.
     */
    public static Fragment_Browser_brow newInstance(String id) {
        Fragment_Browser_brow fragment = new Fragment_Browser_brow();
        Bundle args = new Bundle();
        if (id != null) {
            args.putString("id", id);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates a tab that opens with a page. onCreate copies the three values into mUrl, mUrlBak,
     * pageTitle and tabId.
     */
    public static Fragment_Browser_brow newInstance(String url, String pageTitle, long tabId) {
        Fragment_Browser_brow fragment = new Fragment_Browser_brow();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, url);
        args.putString(ARG_PARAM2, pageTitle);
        args.putLong(ARG_PARAM3, tabId);
        fragment.setArguments(args);
        Log.d("tab", "newinstance tabid=" + tabId);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
        }
        defaultSSLSF = HttpsURLConnection.getDefaultSSLSocketFactory();
        Log.e("vvvv........", "BrowserFragment.........onCreate..................");
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_PARAM1);
            mUrlBak = mUrl;
            pageTitle = getArguments().getString(ARG_PARAM2);
            tabId = getArguments().getLong(ARG_PARAM3);
        }
        Log.d("tab", "tabId=" + tabId);
        if (pageTitle == null) {
            pageTitle = getResources().getString(R.string.home);
        }

        sharedPreferences = mCtx.getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE);
    }

    public SharedPreferences sharedPreferences;

    public Fragment_Browser_brow() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_browser_bb, container, false);
        browserFragment = this;
        bg_view = view.findViewById(R.id.bg_view);
        homeLayout = (RelativeLayout) view.findViewById(R.id.home_layout);
        return view;
    }

    @Override
    public void onResume() {
        d_2 agentWeb = mAgentWeb1;
        Log.e("vvvv....",".111..........onResume.............");
        if (agentWeb != null) {
            if(((Main_Activity_one)getActivity()).getCurrentBrowser() == this) {
                ((g0) agentWeb.r).a();
                ((f0) agentWeb.c_4).l.onResume();
                Log.e("vvvv....",".111......onResume....string............."+((f0) agentWeb.c_4).l.getUrl());
                Log.e("vvvv....",".111.......onResume...mUrl......."+mUrl);
            }
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        d_2 agentWeb = mAgentWeb1;
        if (agentWeb != null) {
            ((f0) agentWeb.c_4).l.onPause();
            Log.e("vvvv........", ".111..........onPause.........");
        }
        super.onPause();
        Log.d("browser debug", "onPause1");
    }


    @Override
    public void onDestroyView() {
        d_2 agentWeb = mAgentWeb1;
        if (agentWeb != null) {
            g0 webLifeCycle = (g0) agentWeb.r;
            WebView webView = webLifeCycle.a;
            if (webView != null) {
                webView.resumeTimers();
            }
            j.c(webLifeCycle.a);
        }

        super.onDestroyView();
        Log.d("browser debug", "on destroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mCtx = null;
        mAgentWeb1 = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        if (requestCode == REQUEST_CODE_SCAN) {
            String barcode = data.getStringExtra("SCAN_RESULT");
            if (Patterns.WEB_URL.matcher(barcode).matches()) {
                goUrl(barcode, false);
            } else {
                goUrl("https://www.google.com/m/products?q=" + barcode, false);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BundleCallback) {
            mListener = (BundleCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        mCtx = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        whatsapp_replace = (FrameLayout) view.findViewById(R.id.whatsapp_replace);
        imgSearchIcon = (ImageView) view.findViewById(R.id.search_icon);
        imgSearchIcon2 = (ImageView) view.findViewById(R.id.search_icon2);
        createVideosFoundHUD();
        createFoundVideosWindow();
        updateFoundVideosBar();
        bg_view = view.findViewById(R.id.bg_view);

        foundVideosClose = (ImageView) foundVideosWindow.findViewById(R.id.foundVideosClose);
        foundVideosClose.setOnClickListener(this);


        tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.container);
        // fragments and fragmentTitles are parallel lists. Each page needs its title at the same
        // index, or getPageTitle fails for that position.
        pager_adapter = new BrowserPagerAdapter(getChildFragmentManager());
        pager_adapter.fragments.add(new Fragment_Favourite(Fragment_Browser_brow.this, getActivity()));
        pager_adapter.fragmentTitles.add("Favourite");
        bookmarkFragment = new Fragment_Bookmark_page(this, "bookmark");
        pager_adapter.fragments.add(bookmarkFragment);
        pager_adapter.fragmentTitles.add("Bookmark");
        viewPager.setAdapter(pager_adapter);
        tabLayout.setupWithViewPager(viewPager);


        // A tab with a page keeps its title; only a tab on the home screen is titled Home.
        if (TextUtils.isEmpty(mUrl)) {
            pageTitle = mCtx.getString(R.string.home);
        }
        mWebView = (CoordinatorLayout) view.findViewById(R.id.web_layout);
        // The same wrapper configuration is repeated in goUrl for the case where no wrapper exists
        // yet, so changes here need to be made there too.
        d_2.b_2 builder = d_2.a(this);
        builder.b = mWebView;
        builder.f = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        builder.e = true;
        builder.j = new WebSettingsConfigurer(mCtx);
        builder.h = mWebChromeClient;
        builder.g = mWebViewClient;
        builder.p = mPermissionInterceptor;
        builder.m = d_2.e_2.STRICT_CHECK;
        builder.u = R.layout.web_error_page;
        builder.v = -1;
        builder.q = getAgentWebUIController();
        builder.r = d0.c_2.ASK;
        if (builder.w == 1 && builder.b == null) {
            throw new NullPointerException("ViewGroup is null,Please check your parameters .");
        }
        // mAgentWeb1 is built here even for a home tab with an empty or null mUrl, so goUrl
        // usually finds it ready and only has to load a new address.
        d_2.d_3 preAgentWeb = new d_2.d_3(new d_2(builder, null));
        preAgentWeb.b();
        mAgentWeb1 = preAgentWeb.a(mUrl);

        f0 webHolder = (f0) mAgentWeb1.c_4;

        // Every key event on the WebView refreshes the found-videos list and the HUD. Returning
        // false leaves the key for the WebView to handle as usual.
        webHolder.l.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("vvvv.....", "...goUrl......event.getAction().........."+event.getAction());
                videoList.refresh();
                updateFoundVideosBar();
                return false;
            }
        });

        // Returns false for every action so that touches still reach the WebView. The listener
        // only remembers the latest press in mEvent.
        webHolder.l.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                Fragment_Browser_brow.this.mEvent = motionEvent;
                return false;
            }
        });

        // Stays hidden until goUrl calls showBrowser. Until then the home layout fills the screen.
        mWebView.setVisibility(View.GONE);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);


        mPageTitle = (TextView) view.findViewById(R.id.txt_page_title);
        // Tapping the title asks the host to open URL input, filled with the current address. That
        // address may be empty on the home screen.
        mPageTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "browser_fragment");
                bundle.putString("action", "input_url");
                bundle.putString("url", mUrl);
                mListener.onBundleReceived(bundle);
            }
        });
        mThumbnail = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.home);

        // Reloads the current page only when mAgentWeb1 exists. Before the view is built, or after
        // detach, a tap does nothing.
        mRefresh = (ImageView) view.findViewById(R.id.browser_refresh);
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d_2 agentWeb = mAgentWeb1;
                if (agentWeb != null) {
                    ((f0) agentWeb.c_4).l.reload();
                }
            }
        });
        homeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mInputHint = (TextView) view.findViewById(R.id.input_hint);
        // Sends the same input request as the title tap, but without a URL.
        mInputHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Debug", "i need send msg to activity");
                Bundle bundle1 = new Bundle();
                bundle1.putString("from", "browser_fragment");
                bundle1.putString("action", "input_url");
                mListener.onBundleReceived(bundle1);
            }
        });

        EditText urlEdit = (EditText) view.findViewById(R.id.mEdtUrl);
        ImageView imgSearch = (ImageView) view.findViewById(R.id.search_img);

        // Sends non-empty text through goUrl(String), which leaves the loading to the host, then
        // clears the field.
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(urlEdit.getText().toString())) {
                    goUrl(urlEdit.getText().toString());
                    urlEdit.setText("");
                } else {
                    Toast.makeText(getContext(), "Please Enter video URL", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Acts on key down only, so one press of Enter sends once. Unlike the search button, it
        // does not check for empty text, and goUrl turns an empty string into a search with an
        // empty query. Returning false keeps the normal key handling.
        urlEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event != null) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            goUrl(urlEdit.getText().toString());
                            urlEdit.setText("");
                        }
                    }
                }
                return false;
            }
        });

        urlEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String url = s.toString();
                if (TextUtils.isEmpty(url)) {
                }
            }
        });

        // Shows how many browser tabs the activity holds. It is refreshed again each time the
        // fragment is shown.
        txtTabNum = (TextView) view.findViewById(R.id.txt_bt_tab_num);
        updateTabNum();

        btnBtList = (ImageView) view.findViewById(R.id.img_bt_list);

        ((LinearLayout) view.findViewById(R.id.button_down)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("vvvv........", "..111.........button_down.........");
                Log.d(">>>>>-----", "---bottom_navigat_download_btn_ckick -- ");
                MyApp.firebaseAnalytics.logEvent("bottom_navigat_download_btn_ckick", MyApp.eventParams);
                onResume();
                Bundle bundle = new Bundle();
                bundle.putString("from", "bottom_dialog_fragment");
                bundle.putString("action", "show_download_fragment");
                mListener.onBundleReceived(bundle);
            }
        });

        ((ImageView) view.findViewById(R.id.img_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "bottom_dialog_fragment");
                bundle.putString("action", "show_settings_fragment");
                mListener.onBundleReceived(bundle);
            }
        });

        final ImageView moreButton = (ImageView) view.findViewById(R.id.img_more);
        // Overflow menu for the home screen, where history opens through the show_bookmark action.
        // Every item click is reported as handled, including ids not listed.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getContext(), moreButton);
                popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Bundle bundle = new Bundle();
                        switch (menuItem.getItemId()) {
                            case R.id.ac_rate:
                                rateApp();
                                break;
                            case R.id.ac_share:
                                shareApp();
                                break;
                            case R.id.history:
                                bundle.putString("from", "bottom_dialog_fragment");
                                bundle.putString("action", "show_bookmark");
                                mListener.onBundleReceived(bundle);
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        ImageView moreBrowButton = (ImageView) view.findViewById(R.id.img_more_brow);
        // Overflow menu for the browser toolbar. It adds settings and add-bookmark to the home
        // menu's items, and adding the bookmark is left to the host.
        moreBrowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(getContext(), moreBrowButton);
                popupMenu.getMenuInflater().inflate(R.menu.main_more_brow, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        Bundle bundle = new Bundle();
                        switch (menuItem.getItemId()) {
                            case R.id.ac_rate1:
                                rateApp();
                                break;
                            case R.id.ac_share1:
                                shareApp();
                                break;
                            case R.id.setting1:
                                bundle.putString("from", "bottom_dialog_fragment");
                                bundle.putString("action", "show_settings_fragment");
                                mListener.onBundleReceived(bundle);
                                break;
                            case R.id.history1:
                                bundle.putString("from", "bottom_dialog_fragment");
                                bundle.putString("action", "show_bookmark");
                                mListener.onBundleReceived(bundle);
                                break;
                            case R.id.add_bookmark1:
                                bundle.putString("from", "bottom_dialog_fragment");
                                bundle.putString("action", "add_bookmark");
                                mListener.onBundleReceived(bundle);
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });

        imgBtTabs = (ImageView) view.findViewById(R.id.img_bt_tabs);
        imgBtTabs.setImageResource(R.drawable.tab_ic);
        flTabLayout = (FrameLayout) view.findViewById(R.id.fl_bt_tabs);
        // Before the tab manager opens, the current page stops loading and JavaScript timers are
        // paused. pauseTimers acts on every WebView in the process, not only this one.
        flTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(">>>>>-----", "---bottom_navigat_tab_btn_ckick -- ");
                MyApp.firebaseAnalytics.logEvent("bottom_navigat_tab_btn_ckick", MyApp.eventParams);
                d_2 agentWeb = mAgentWeb1;
                Log.e("vvvv........", "..111.........agentWeb1........." + agentWeb);
                if (agentWeb != null) {
                    ((f0) agentWeb.c_4).l.onPause();
                    ((f0) agentWeb.c_4).l.onResume();
                    ((f0) agentWeb.c_4).l.stopLoading();
                    ((f0) agentWeb.c_4).l.pauseTimers();
                }
                Bundle bundle = new Bundle();
                bundle.putString("from", "browser_fragment");
                bundle.putString("action", "show_tab_manage_fragment");
                mListener.onBundleReceived(bundle);
            }
        });

        rlBtHome = (LinearLayout) view.findViewById(R.id.rl_bt_home);
        // Logs the analytics event and returns this tab to the home screen through goHome.
        rlBtHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(">>>>>-----", "---bottom_navigat_home_btn__ckick -- ");
                MyApp.firebaseAnalytics.logEvent("bottom_navigat_home_btn__ckick", MyApp.eventParams);
                goHome();
            }
        });

        bottomBarLayout = (LinearLayout) view.findViewById(R.id.bottom_bar);
        // The activity's launch intent is read on every view creation. Each tab whose view is
        // built while the intent still carries http or https data loads that address. A non-empty
        // mUrl loaded further down then replaces it.
        if (getActivity().getIntent().getData() != null){
            Uri uri = getActivity().getIntent().getData();
            URI = uri;
            Log.e("kkkkkkkk", "...........uri......... :: " + uri);
            if (uri != null && isWebScheme(uri)) {
                Log.e("kkkkkkkk", "......111.....uri......... :: " + uri);
                goUrl(String.valueOf(uri), false);
            }
        }

        // night mode stylesheet, kept Base64-encoded
        InputStream inputStream = mCtx.getResources().openRawResource(R.raw.night);
        // If available() or read throws an IOException, buffer stays empty and css becomes an
        // empty string. Any other throwable closes the stream and is rethrown.
        byte[] buffer = new byte[0];
        try {
            buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("io exception", e.getMessage());
            }
        } catch (IOException e) {
            Log.e("io exception", e.getMessage());
            try {
                inputStream.close();
            } catch (IOException ignored) {
                ignored.printStackTrace();
            }
        } catch (Throwable e) {
            try {
                inputStream.close();
            } catch (IOException closeError) {
                Log.e("io exception", closeError.getMessage());
            }
            throw e;
        }
        css = Base64.encodeToString(buffer, Base64.NO_WRAP);

        // A tab created with a real address loads it now. An empty address or about:blank stays on
        // the home screen.
        if (!TextUtils.isEmpty(mUrl) && !mUrl.equals("about:blank")) {
            goUrl(mUrl, false);
        }

        imgSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup sits 15 dp from the start and 70 dp from the top, converted with the
                // screen density. At density 1.5 these become 23 and 105 pixels.
                int xoff = dip2px(mCtx, 15);
                int ypos = dip2px(mCtx,70);

                showSearchEnginesPopupWindow(xoff, ypos);
            }
        });

        imgSearchIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int xoff = dip2px(mCtx, 15);
                int ypos = dip2px(mCtx,70);

                showSearchEnginesPopupWindow(xoff, ypos);
            }
        });
    }

    /**
     * Compares the scheme without regard to case. A URI without a scheme gives null, which
     * equalsIgnoreCase rejects, so the result is false.
     */
    private static boolean isWebScheme(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Adding 0.5 before the cast rounds positive results to the nearest pixel instead of cutting
     * them off. For example, 15 dp at density 1.5 is 22.5, which becomes 23 rather than 22.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Creates a new popup only when none is showing, so repeated taps do not stack windows. The
     * popup is 150 dp wide and is anchored through a freshly inflated copy of the fragment layout.
     * The background drawable together with outside-touchable lets a tap outside close it.
     */
    public void showSearchEnginesPopupWindow(int xPos, int yPos) {
        if (mSearchPopupWindow == null || !mSearchPopupWindow.isShowing()) {
            View contentView = ((LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_window_acty, null, false);
            View parent = LayoutInflater.from(mCtx).inflate(R.layout.fragment_browser_bb, null);

            mSearchPopupWindow = new PopupWindow(contentView, dip2px(mCtx, 150f), ViewGroup.LayoutParams.WRAP_CONTENT);
            mSearchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mSearchPopupWindow.setOutsideTouchable(true);
            mSearchPopupWindow.setFocusable(true);
            mSearchPopupWindow.showAtLocation(parent, Gravity.TOP | Gravity.START, xPos, yPos);
        }
    }

    /**
     * Rebinds or creates videoList, then copies the previous window's visibility onto the new
     * window and bg_view. On the first call there is no previous window, and both start gone. An
     * existing videoList keeps its entries and only gets the new RecyclerView, a new adapter and a
     * new layout manager.
     */
    private void createFoundVideosWindow() {
        View previousWindow = foundVideosWindow;
        foundVideosWindow = view.findViewById(R.id.foundVideosWindow);
        bg_view = view.findViewById(R.id.bg_view);

        if (videoList != null){
            RecyclerView recyclerView = (RecyclerView) foundVideosWindow.findViewById(R.id.videoList);
            videoList.recyclerView = recyclerView;
            recyclerView.setAdapter(videoList.new VideoListAdapter());
            recyclerView.setLayoutManager(new LinearLayoutManager(videoList.context));
            recyclerView.setHasFixedSize(true);
        } else {
            videoList = new FoundVideosList(getActivity(), (RecyclerView) foundVideosWindow.findViewById(R.id.videoList)) {};
        }
        // keep the visibility of the previous window
        if (previousWindow != null) {
            int status = previousWindow.getVisibility();
            if (status == View.VISIBLE) {
                foundVideosWindow.setVisibility(View.VISIBLE);
                bg_view.setVisibility(View.VISIBLE);
            } else if (status == View.INVISIBLE) {
                foundVideosWindow.setVisibility(View.INVISIBLE);
                bg_view.setVisibility(View.INVISIBLE);
            } else if (status == View.GONE) {
                foundVideosWindow.setVisibility(View.GONE);
                bg_view.setVisibility(View.GONE);
            }
        } else {
            foundVideosWindow.setVisibility(View.GONE);
            bg_view.setVisibility(View.GONE);
        }

        foundVideosClose = (ImageView) foundVideosWindow.findViewById(R.id.foundVideosClose);
        foundVideosClose.setOnClickListener(this);
    }

    /**
     * Registers the HUD's click handler and builds a gesture detector whose single tap performs
     * that click.
     */
    private void createVideosFoundHUD() {
        videosFoundHUD = (ImageView) view.findViewById(R.id.videosFoundHUD);
        videosFoundHUD.setOnClickListener(this);
        gesture = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                videosFoundHUD.performClick();
                return true;
            }
        });
    }
    
    /**
     * Tries the store app first. When no activity handles that intent, the web store page opens
     * instead.
     */
    private void rateApp() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
         } catch (ActivityNotFoundException e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
         }
    }

    /**
     * Shares the share_msg string, then a blank line, then the store page link for this package.
     */
    public void shareApp() {
        String description = getString(R.string.share_msg);
        String url = "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, description + "\n\n" + url);
        share.setType("text/plain");
        startActivity(share);
    }

    /**
     * Pager for the home screen's child fragments. Its pages come only from the two public lists,
     * which onViewCreated fills before the adapter is set.
     */
    public class BrowserPagerAdapter extends FragmentPagerAdapter {

        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> fragmentTitles = new ArrayList<>();

        public BrowserPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }

    /**
     * Subclassing fixes the type argument ArrayList<VideoEntityJson> in the class signature, where
     * it stays visible at runtime. Its getType() is passed as the target type in Vimeo_Video.
     */
    public class VideoListToken extends TypeToken<ArrayList<VideoEntityJson>> {
    }

    @Override
    public boolean onBackPressedSupport() {
        Log.e("vvvv.....", "kkkk..........homeLayout.getVisibility() ::: " + homeLayout.getVisibility());
        // On the home screen the HUD is hidden before any case is chosen.
        if (homeLayout.getVisibility() == View.VISIBLE) {
            videosFoundHUD.setVisibility(View.GONE);
        }
        d_2 agentWeb = mAgentWeb1;
        Log.e("vvvv.....kk", "kkkk..........getUrl........." + ((f0) mAgentWeb1.c_4).l.getUrl());
        if (agentWeb != null && ((f0) agentWeb.c_4).l.canGoBack() && !mUrl.equals("")) {
            // agentWeb.j is built once and then cached. It takes agentWeb.z, or the s member when
            // that is an h1, and stores the chosen value in z for later calls.
            if (agentWeb.j == null) {
                WebView webView = ((f0) agentWeb.c_4).l;
                i0 interceptor = agentWeb.z;
                if (interceptor == null) {
                    m0 controller = agentWeb.s;
                    if (controller instanceof h1) {
                        interceptor = (i0) controller;
                        agentWeb.z = interceptor;
                    } else {
                        interceptor = null;
                    }
                }
                agentWeb.j = new h0(webView, interceptor);
            }
            // go back in the web history unless the interceptor consumed the event
            h0 eventHandler = agentWeb.j;
            i0 eventInterceptor = eventHandler.b;
            if (eventInterceptor == null || !eventInterceptor.a()) {
                WebView handlerWebView = eventHandler.a;
                if (handlerWebView != null && handlerWebView.canGoBack()) {
                    eventHandler.a.goBack();
                }
            }
            WebBackForwardList list = ((f0) mAgentWeb1.c_4).l.copyBackForwardList();
            Log.e("vvvv.....kk", "kkkk.........mWebBackForwardList.......... ::: " + list.getCurrentIndex());
            if(list.getCurrentIndex()==0){
                    goHome();
            }
            return true;
        } else if (homeLayout.getVisibility() != View.GONE) {
            Log.e("vvvv.....kk","......homeLayout.getVisibility()..........."+homeLayout.getVisibility());
            return super.onBackPressedSupport();
        } else {
            Log.i("on back", "show home");
            goHome();
            Log.e("vvvv.....kk",".....111111111111111......."+homeLayout.getVisibility());
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == videosFoundHUD) {
            Log.d(">>>>", "videosFoundHUD - ");
            foundVideosWindow.setVisibility(View.VISIBLE);
            bg_view.setVisibility(View.VISIBLE);
        } else if (view == foundVideosClose) {
            Log.d(">>>>", "foundVideosClose - ");
            foundVideosWindow.setVisibility(View.GONE);
            bg_view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("vvvv....", ".111..........onHiddenChanged......." + hidden);
        if (hidden) {
            d_2 agentWeb = mAgentWeb1;
            if (agentWeb != null) {
                ((f0) agentWeb.c_4).l.onPause();
                Log.e("vvvv....", "111...onHiddenChanged..........onPause.......");
            }
        } else {
            updateTabNum();
            d_2 agentWeb = mAgentWeb1;
            if (agentWeb != null) {
                ((g0) agentWeb.r).a();
                ((f0) agentWeb.c_4).l.onResume();
                ((f0) agentWeb.c_4).l.reload();
                    String currentUrl = ((f0) agentWeb.c_4).l.getUrl();
                    Log.e("vvvv....", "111...onHiddenChanged..........onResume.......");
            }
        }
    }

    public long getTabId() {
        return tabId;
    }

    @Override
    public void onStop() {
        Log.e("vvvv.....kk", "kkkk.........onStop()..........");
        super.onStop();
    }

    public String getPageTitle() {
        return pageTitle;
    }

    /**
     * Resets the thumbnail to the home image. For a loaded page it then captures the WebView's
     * drawing cache and scales it to a fixed 400 by 600, whatever the page's aspect ratio. A
     * missing capture gives the white background image. It needs mAgentWeb1, so it must not be
     * called before onViewCreated.
     */
    public Bitmap getThumbnail() {
        if (mCtx != null) {
            mThumbnail = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.home);
        } else {
            Log.d("tab", "mCtx is null");
        }
        if (!TextUtils.isEmpty(mUrl) && !mUrl.equals("about:blank")) {
            f0 webHolder = (f0) mAgentWeb1.c_4;
            webHolder.l.setDrawingCacheEnabled(true);
            webHolder.l.buildDrawingCache();

            Bitmap bitmap = webHolder.l.getDrawingCache();
            if (bitmap != null) {
                double width = bitmap.getWidth();
                if ((int) (width * 1.5) > bitmap.getHeight()) {
                    bitmap.getHeight();
                }
                // The capture is recycled right after scaling, and only the scaled copy is kept.
                mThumbnail = Bitmap.createScaledBitmap(bitmap, 400, 600, false);
                bitmap.recycle();
            } else {
                mThumbnail = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.white_bg);
            }
            webHolder.l.setDrawingCacheEnabled(false);
        }
        return mThumbnail;
    }

    /**
     * Gets the length in the background and adds one Dailymotion entry on the UI thread.
     * getContentLength gives -1 when the server sends no length, and a failed connection leaves 0.
     * Both values are shown as they are.
     */
    private void getFileSize(String dm_file){
        new AsyncTask<Void, Void, Long>(){
            @Override
            protected Long doInBackground(Void... voids){
                long result = 0;
                URL url = null;
                try {
                    url = new URL(dm_file);
                    URLConnection urlConnection = url.openConnection();
                    result = urlConnection.getContentLength();
                    ((HttpURLConnection) urlConnection).disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Long length){
                super.onPostExecute(length);
                String mFileSize = getHumanReadableSize(length,getActivity());
                Log.e("vvvv.....", "..............mFileSize......" + mFileSize);
                Log.e("vvvv.....", "..............str......" + dm_file);
                // The entry uses the name Dailymotion with the site root as its page and the mp4
                // extension, and is marked neither audio nor chunked.
                videoList.addVideo(mFileSize, "mp4", dm_file, "Dailymotion", "https://www.dailymotion.com", false, null, false);
                updateFoundVideosBar();
            }
        }.execute();
    }

    /**
     * Same size lookup as getFileSize, but with the caller's name and the Vimeo site as the page.
     */
    private void Vimeo_getFileSize(String videourl, String filename){
        new AsyncTask<Void, Void, Long>(){
            @Override
            protected Long doInBackground(Void... voids){
                long result = 0;
                URL url = null;
                try {
                    url = new URL(videourl);
                    URLConnection urlConnection = url.openConnection();
                    result = urlConnection.getContentLength();
                    ((HttpURLConnection) urlConnection).disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = 0;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Long length){
                super.onPostExecute(length);
                String mFileSize = getHumanReadableSize(length,getActivity());
                Log.e("vvvv.....", "..............mFileSize......" + mFileSize);
                Log.e("vvvv.....", "..............str......" + videourl);
                videoList.addVideo(mFileSize, "mp4", videourl, filename, "https://vimeo.com/", false, null, false);
                updateFoundVideosBar();
            }
        }.execute();
    }

    /**
     * Returns the byte count as plain decimal text with no unit, so 1048576 gives 1048576. A null
     * context gives an empty string, which happens when the fragment is detached by the time the
     * size arrives.
     */
    public static String getHumanReadableSize(long size, Context context) {

        if (context == null) {
            return "";
        }
        return String.valueOf(size);
    }

    /**
     * Looks up only addresses that contain video, and not the same one twice in a row. The full
     * address is stored in dm_link before any trimming, so repeated resources from the same page
     * are skipped. The loader's Download value is then sized and listed.
     */
    public void DownloadFronDM(String pageUrl){
        Log.e("bbbb....", "DownloadFronDM.......DownloadFronDM......................");
        if (!pageUrl.contains("video")){
            return;
        } else {
            if (!dm_link.equals(pageUrl)){
                dm_link =pageUrl;

                // For playlist pages any query part is cut off before the page is passed to the
                // info loader.
                if (pageUrl.contains("playlist") && pageUrl.contains("?")){
                    pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
                    Log.e("bbbb....", "DownloadFronDM.........play..list.....str :: "+pageUrl);
                }
                VideoInfoLoader infoLoader = new VideoInfoLoader(getContext(), pageUrl, false, new VideoInfoLoader.ResultCallback() {
                    @Override
                    public void requireResults(HashMap<String, String> videoInfo, String extra) {
                        // A null or empty result map adds nothing to the list.
                        if (videoInfo != null && !videoInfo.isEmpty()) {
                            Log.e("bbbb....", "onSuccess....DM..........hashMap :: " + videoInfo);
                            Log.e("bbbb....", "onSuccess....DM..........hashMap :: " + videoInfo.get("Download"));
                            Log.e("bbbb....", "onSuccess....DM..........str :: " + extra);
                            String dm_file = videoInfo.get("Download");
                            getFileSize(dm_file);
                        }
                    }
                });
                infoLoader.execute();
            } else {
                Log.e("bbbb....", "DownloadFronDM.......true......................");
            }
        }
    }

    /**
     * Each new page address is stored in vim_link and looked up once. The same address seen again
     * is skipped.
     */
    public void Vimeo_Video(String strUrl){
        Log.e("kkkk......", "Vimeo_Video.................strUrl.................. :: "+strUrl);

        if (!vim_link.equals(strUrl)){
            vim_link =strUrl;

            // The rest of the page URL after "vimeo.com/" is the video path. A page path of 12345
            // gives the player URL ending in /video/12345. The bare site and the /watch page are
            // skipped.
            String videoPath = strUrl.contains("vimeo.com/") ? strUrl.substring(strUrl.indexOf("vimeo.com/") + 10) : "";
            // The offset 10 is the length of vimeo.com/, so videoPath starts right after the
            // slash.
            if (!videoPath.isEmpty() && !strUrl.equalsIgnoreCase("https://vimeo.com/watch")){
                StringBuilder playerUrl = new StringBuilder("https://player.vimeo.com/video/");
                playerUrl.append(videoPath);
                new AsyncTask<Void, Void, ArrayList>() {

                    // Cleared at the start of each run. It serves as the result when the page does
                    // not match.
                    ArrayList foundList = new ArrayList<VideoEntityJson>();

                    @Override
                    protected ArrayList doInBackground(Void... voids) {
                        try {
                            foundList.clear();
                            // Fetches the player page on the background thread and takes the body
                            // as HTML text for the regular expressions.
                            String html = Jsoup.connect(playerUrl.toString())
                                    .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/33.0.1750.152 Safari/537.36")
                                    .get()
                                    .body()
                                    .toString();

                            // The first pattern's group is greedy, so it runs to the last },"lang"
                            // on its line. The title pattern stops at the first quote followed by
                            // a comma. The third pattern only has to find a match, because its
                            // group is never read.
                            Pattern pattern = Pattern.compile("\"progressive\":(.*)\\}\\,\\\"lang\\\"");
                            Matcher matcher = pattern.matcher(html);
                            Pattern pattern1 = Pattern.compile("\\\"title\\\"\\:\\\"(.*?)\\\"\\,");
                            Matcher matcher1 = pattern1.matcher(html);

                            Pattern pattern2 = Pattern.compile("\\\"base\\\"\\:\\\"(.*?)\\}");
                            Matcher matcher2 = pattern2.matcher(html);
                            if (!matcher.find() || !matcher1.find() || !matcher2.find()) {
                                list = foundList;
                                Log.e("kkkk......", ".......0000..........list :: " + list);
                            }

                            // parse the "progressive" stream array into the video list
                            list = new Gson().fromJson(matcher.group(1).trim(), new VideoListToken().getType());
                            Log.e("kkkk......", ".................list :: "+list);
                             try{
                                String title = "" + matcher1.group(1);
                                    Log.e("kkkk......", ".................title :: "+title);
                                for (int i=0; i<list.size(); i++) {
                                    VideoEntityJson videoEntityJson = list.get(i);
                                    Log.e("kkkk.....", "doIn..................videoEntityJson.getQuality() :: " + videoEntityJson.getQuality());
                                    Log.e("kkkk.....", "doIn..................videoEntityJson.getUrl...... :: " + videoEntityJson.getUrl());
                                    // Each name joins the quality and the title, so quality 720p
                                    // with title Clip gives 720p_Clip. Every entry starts its own
                                    // size lookup.
                                    String name = videoEntityJson.getQuality() + "_" + title ;
                                    Log.e("kkkk.....", "doIn..................name...... :: " + name);
                                    Vimeo_getFileSize(videoEntityJson.getUrl(),name);
                                }
                             } catch (Exception e1){
                                 Log.e("kkkk......", ".................e :: "+e1);
                                 e1.printStackTrace();
                             }
                        } catch(Exception e2){
                            Log.e("kkkk......", ".................e2 :: "+e2);
                            e2.printStackTrace();
                        }
                        // Returns list, the shared field, which onPostExecute only logs. Entries
                        // reach videoList through Vimeo_getFileSize.
                        return list;
                   }

                        @Override
                        protected void onPostExecute(ArrayList stringArrayList){
                            Log.e("kkkk......", ".................stringArrayList :: "+stringArrayList);
                        }

                    }.execute();


            }
        } else {
            Log.e("bbbb....", "DownloadFronDM.......true......................");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Loads nothing itself. It hides the keyboard, turns the text into an address and sends that
     * to the host as a go_url request tagged as coming from input_url_fragment. mCtx must be a
     * Main_Activity_one for the keyboard step.
     */
    public void goUrl(String url) {
        ((InputMethodManager) mCtx.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(((Main_Activity_one) mCtx).getWindow().getDecorView().getWindowToken(), 0);
        Bundle bundle = new Bundle();
        bundle.putString("from", "input_url_fragment");
        bundle.putString("action", "go_url");
        Log.e("vvvv...", "..go_url....send.......text :: " + url);
        if (Patterns.WEB_URL.matcher(url).matches()) {
            String loadUrl = url;
            if (loadUrl != null && loadUrl.length() > 0 && !loadUrl.startsWith("http://") && !loadUrl.startsWith("https://")
                    && !loadUrl.startsWith("file://") && !loadUrl.startsWith("about:blank") && !loadUrl.startsWith("about:start")) {
                loadUrl = "http://" + loadUrl;
            }
            Log.e("vvvv...", "..go_url....send.......loadurl............... :: " + loadUrl);
            bundle.putString("url", loadUrl);
        } else {
            // Any other text becomes a search. Uri.encode escapes it, so cat videos is sent as
            // cat%20videos.
            StringBuilder sb = new StringBuilder();
            sb.append("https://www.google.com/search?q=");
            sb.append(Uri.encode(url));
            bundle.putString("url", sb.toString());
            Log.e("vvvv...", "..go_url....send.........sb.toString() :: " + sb.toString());
        }
        mListener.onBundleReceived(bundle);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Returns an empty string, never null, both for a home tab and for about:blank.
     */
    public String getUrl() {
        if (mUrl != null && !mUrl.equals("about:blank")) {
            return mUrl;
        } else {
            return "";
        }
    }

    /**
     * Loads url straight into this tab's WebView. It shows the browser area first and sets mUrl
     * and mUrlBak, so showHome, which calls this with an empty string, must switch the visibility
     * back afterwards. An existing WebView is resumed and asked to load. Otherwise mAgentWeb1 is
     * built with the same settings as in onViewCreated. The title bar shows the address until
     * onReceivedTitle replaces it.
     */
    public void goUrl(String url, boolean fromInput) {
        this.fromInput = fromInput;
        showBrowser();

        mUrl = url;
        mUrlBak = url;
        d_2 agentWeb = mAgentWeb1;
        Log.e("vvvv........", "..111.......goUrl....agentWeb1... :: "+agentWeb);
        Log.e("vvvv........", "..111.......goUrl....mUrl..... :: "+mUrl);
        Log.e("vvvv.....kk", "..111....!TextUtils.isEmpty(mUrl)..........."+!TextUtils.isEmpty(mUrl));
        if (agentWeb != null) {
            Log.e("vvvv........", "....111...goUrl......mUrl... :: "+mUrl);
            ((g0) agentWeb.r).a();
            ((f0) agentWeb.c_4).l.onResume();
                String currentUrl = ((f0) agentWeb.c_4).l.getUrl();
                Log.e("vvvv....", "...........string............." + currentUrl);
                Log.e("vvvv....", "...........mUrl......." + mUrl);
            ((f0) agentWeb.c_4).l.loadUrl(mUrl);
        } else {
            d_2.b_2 builder = d_2.a(this);
            builder.b = mWebView;
            builder.f = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            builder.e = true;
            builder.j = new WebSettingsConfigurer(mCtx);
            builder.h = mWebChromeClient;
            builder.g = mWebViewClient;
            builder.p = mPermissionInterceptor;
            builder.m = d_2.e_2.STRICT_CHECK;
            builder.u = R.layout.web_error_page;
            builder.v = -1;
            builder.q = getAgentWebUIController();
            builder.r = d0.c_2.ASK;
            if (builder.w == 1 && builder.b == null) {
                throw new NullPointerException("ViewGroup is null,Please check your parameters .");
            }
            d_2.d_3 preAgentWeb = new d_2.d_3(new d_2(builder, null));
            preAgentWeb.b();
            mAgentWeb1 = preAgentWeb.a(mUrl);
            f0 webHolder = (f0) mAgentWeb1.c_4;

            webHolder.l.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Log.e("vvvv.....", ".111..goUrl......event.getAction().........."+event.getAction());
                    videoList.refresh();
                    updateFoundVideosBar();
                    return false;
                }
            });

            webHolder.l.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                        return false;
                    }
                    Fragment_Browser_brow.this.mEvent = motionEvent;
                    return false;
                }
            });
        }

        mPageTitle.setText(mUrl);

    }

    /**
     * showHome has already emptied mUrl through goUrl. It is set again here, and the title is
     * reset for the tab list.
     */
    public void goHome() {
        showHome();
        mUrl = "";
        pageTitle = getResources().getString(R.string.home);
    }

    /**
     * Shows the HUD even when no videos were found. updateFoundVideosBar decides its icon and
     * whether it is enabled.
     */
    public void showBrowser() {
        Log.e("vvvv.....", ".........showBrowser.......................");
        homeLayout.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        appBarLayout.setVisibility(View.VISIBLE);
        videosFoundHUD.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters here: goUrl("") shows the browser area, and the lines after it switch back to
     * the home layout. When a tab record exists, it is reset to the home title and an empty URL.
     */
    public void showHome() {
        Log.e("vvvv.....", ".........showHome.......................");
        goUrl("", false);
        homeLayout.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);

        if (tabId > 0) {
            Tab_Model tabModel = LitePal.find(Tab_Model.class, tabId);
            if (tabModel != null) {
                tabModel.setTitle(getString(R.string.home));
                tabModel.setUrl("");
                tabModel.save();
            }
        }
        videosFoundHUD.setVisibility(View.GONE);
    }

    /**
     * Sends the host a browser_fragment request whose action has the same name as this method.
     */
    public void whatsappfragment() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "browser_fragment");
        bundle.putString("action", "whatsappfragment");
        mListener.onBundleReceived(bundle);
    }

    public void updateTabBg() {
        imgBtTabs.setImageResource(R.drawable.tab_ic);
    }

    /**
     * Its callback g marks a failed load the same way onReceivedError does, so onPageFinished will
     * not report success for that page.
     */
    public i_2 getAgentWebUIController() {
        return new i_2() {
            @Override
            public void g(WebView webView, int i, String description, String url) {
                Log.i("abc", description);
                pageSuccess = false;
                pageError = true;
            }
        };
    }

    /**
     * Skipped while mCtx is null, which is the case before attach and after detach.
     */
    public void updateTabNum() {
        if (mCtx != null) {
            txtTabNum.setText("" + ((Main_Activity_one) mCtx).browserFragments.size());
        }
    }

    /**
     * May be called from background callbacks. The list size is read on the calling thread, and
     * all view changes are posted to the UI thread. A non-empty list enables the HUD with the
     * download_but1 icon and the expand animation. An empty list disables it, switches the icon to
     * download_but and closes an open found-videos window. On the home screen the HUD stays hidden
     * in both cases.
     */
    public void updateFoundVideosBar() {
        Activity activity = getActivity();
        if (activity != null) {
            Log.e("vvvv.....", "..........videoList.getSize() ::: "+videoList.videos.size());
            Log.e("vvvv.....", "..........homeLayout.getVisibility() ::: "+homeLayout.getVisibility());

            if (videoList.videos.size() > 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (homeLayout.getVisibility() == View.VISIBLE) {
                            videosFoundHUD.setVisibility(View.GONE);
                        } else {
                            videosFoundHUD.setVisibility(View.VISIBLE);
                        }
                        videosFoundHUD.setImageResource(R.drawable.download_but1);
                        videosFoundHUD.setEnabled(true);
                        videosFoundHUD.startAnimation(AnimationUtils.loadAnimation(getActivity().getApplicationContext() ,R.anim.expand_in));
                    }
                });
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (homeLayout.getVisibility() == View.VISIBLE) {
                            videosFoundHUD.setVisibility(View.GONE);
                        } else {
                            videosFoundHUD.setVisibility(View.VISIBLE);
                        }
                        videosFoundHUD.setImageResource(R.drawable.download_but);
                        videosFoundHUD.setEnabled(false);

                        if ((foundVideosWindow.getVisibility() == View.VISIBLE )) {
                            foundVideosWindow.setVisibility(View.GONE);
                            bg_view.setVisibility(View.GONE);
                        }
                    }
                });
            }

        } else {
            Log.e("vvvv.....", "No activity found");
        }
    }

}
