/*
 * Shows the saved bookmarks from the LitePal table, newest first, in a RecyclerView. The user can
 * open one in the current or a new browser tab, or delete all or the checked entries. initData
 * reloads through initList, builds a fresh BookmarkAdapter and reapplies the empty-state views; it
 * runs on view creation, whenever the page is unhidden, and on a visibility hint while the static
 * ref flag is 1. A banner ad is requested only when online, and a Google banner replaces the
 * Facebook one if that fails. The type switches the adapter's edit mode, and deleteAll picks
 * between wiping the table and removing checked rows.
 */
package com.velterix.allvideodownloader.bookmark;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.ui.BookmarkAdapter;
import app.util.AdManager;

import com.velterix.allvideodownloader.Main_Activity_one;
import com.velterix.allvideodownloader.Model.Bookmark_mode_class;
import com.velterix.allvideodownloader.fragments.Fragment_Browser_brow;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.videosaver.allvideodownloader.downloaderapp.R;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Bookmark_page extends Fragment {
    public static final String ARG_TYPE = "type";
    public String type;
    public Context mCtx;
    public View view;
    /**
     * Shared by every instance: when it is 1, the next setUserVisibleHint call reloads the list
     * and resets it to 0.
     */
    public static int ref;
    public boolean viewCreated = false;

    public RecyclerView bookmarkRView;
    public BookmarkAdapter bookmarkAdapter;
    public List<Bookmark_mode_class> bookmarkList = new ArrayList<>();
    public ImageView btnDelete;
    /**
     * Selects the confirm action: true wipes the whole table, false removes only checked rows. It
     * starts as true.
     */
    public boolean deleteAll = true;

    /**
     * Target for ordinary item clicks, set by the constructor or, after recreation, taken from the
     * parent fragment in onAttach.
     */
    public Fragment_Browser_brow browserFragmen;
    public AdView adview_google;
    public com.facebook.ads.AdView fbAdView;
    public LinearLayout banner;

    public TextView banner_txt;

    public TextView tv;
    public RelativeLayout noItemLayout;
    /**
     * The type is kept in the arguments too, so a page that the system recreates through the
     * no-argument constructor below gets it back in onAttach.
     */
    public Fragment_Bookmark_page(Fragment_Browser_brow browserFragment, String type) {
        this.browserFragmen = browserFragment;
        this.type = type;
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        setArguments(args);
    }

    /**
     * Adds a Facebook banner to the banner layout and loads it. On success it hides banner_txt and
     * shows the banner. On error it shows banner_txt, hides the banner and falls back to
     * Google_Banner. banner and banner_txt must already be looked up, which is why onViewCreated
     * finds them before calling this.
     */
    private void FBBanner() {
        fbAdView = new com.facebook.ads.AdView(getActivity(),"CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID-",AdSize.BANNER_HEIGHT_50);
        banner.addView(fbAdView);
        fbAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
               banner_txt.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                Google_Banner(getActivity());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                banner_txt.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        fbAdView.loadAd();
    }

    /**
     * Puts a new Google AdView in the banner layout and requests an ad. A null context skips all
     * of it, and any exception is printed and swallowed, so a failed ad does not stop the page.
     */
    public void Google_Banner(Context context){


            try {

                if (context != null) {

                    // Shows the layout again after the Facebook error handler hid it.
                    banner.setVisibility(View.VISIBLE);
                    adview_google = new AdView(context);

                    adview_google.setAdUnitId(AdManager.rewardedAdUnitId);

                    // Removes the Facebook view first, so only one ad view sits in the layout.
                    banner.removeAllViews();
                    banner. addView(adview_google);
                    adview_google.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adview_google.loadAd(adRequest);

                }
                } catch (Exception e) {
                e.printStackTrace();
            }

    }

    /**
     * Used when the system recreates the page: browserFragmen stays null here, so onAttach fills
     * it and reads the type from the arguments.
     */
    public Fragment_Bookmark_page() {

    }

    /**
     * Rebuilds the adapter from a fresh query. When the view is already stored, it also looks the
     * views up again, attaches the adapter and toggles the placeholder against the delete button
     * and tv. Without a view, it still builds the adapter and its listener.
     */
    public void initData() {
        initList();
        if (bookmarkList != null) {
            bookmarkAdapter = new BookmarkAdapter(bookmarkList, mCtx, this);

            //check parent if is a history page or bookmark page
            if (type != null) {
                // Only the exact value history turns edit mode off. Any other non-null type turns
                // it on, and a null type leaves the adapter's own default.
                if (type.equals("history")) {
                    bookmarkAdapter.editMode = false;
                } else {
                    bookmarkAdapter.editMode = true;
                }
            }

            if (view != null) {
                bookmarkRView = view.findViewById(R.id.bookmark_list);
                btnDelete = view.findViewById(R.id.delete_bookmark);
                tv = view.findViewById(R.id.tv);
                noItemLayout = view.findViewById(R.id.no_item_layout);


                bookmarkRView.setAdapter(bookmarkAdapter);


                // An empty list shows the placeholder and hides the delete button and tv; a
                // non-empty list does the reverse.
                if (bookmarkList.size() == 0) {
                    noItemLayout.setVisibility(View.VISIBLE);
                    btnDelete.setVisibility(View.GONE);
                    tv.setVisibility(View.GONE);
                } else {
                    noItemLayout.setVisibility(View.GONE);
                    btnDelete.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.VISIBLE);
                }


            }

            // Each rebuilt adapter needs its listener set again. Click positions are looked up in
            // bookmarkList.
            bookmarkAdapter.listener = new BookmarkAdapter.BookmarkListener() {
                @Override
                public void itemClick(int position) {
                    browserFragmen.goUrl(bookmarkList.get(position).getUrl(), false);
                }

                @Override
                public void itemOpenInNewTabClick(int position) {
                    // The cast requires the context to be Main_Activity_one.
                    Main_Activity_one activity = (Main_Activity_one) mCtx;
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "bookmark_fragment");
                    bundle.putString("action", "add_browser_fragment");
                    activity.onBundleReceived(bundle);
                    // Runs the add-fragment transaction at once, so getCurrentBrowser returns the
                    // new tab before the url is loaded into it.
                    activity.getSupportFragmentManager().executePendingTransactions();
                    activity.getCurrentBrowser().goUrl(bookmarkList.get(position).getUrl(), false);
                }
            };
        }
    }

    /**
     * Loads every bookmark ordered by createdat descending, with associations not loaded eagerly,
     * which is what the false argument asks for. It runs only when type is set. A failed query is
     * printed and leaves bookmarkList unchanged.
     */
    public void initList() {


        if (type != null) {
            try {
                List<Bookmark_mode_class> list = LitePal.order("createdat desc")
                        .find(Bookmark_mode_class.class, false);
                Log.i("bookmark", "bookmark s=" + list.size());
                bookmarkList = list;


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * True only when an active network exists and reports itself connected. The page must be
     * attached, because this uses getActivity.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the adapter, the dialog, the toasts and the new-tab cast.
        mCtx = context;
        // A null browserFragmen means the no-argument constructor was used, so the parent fragment
        // and the saved type are restored here.
        if (browserFragmen == null) {
            browserFragmen = (Fragment_Browser_brow) getParentFragment();
            type = getArguments().getString(ARG_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("bookmark", "create view");
        return inflater.inflate(R.layout.fragment_bookmark,
                container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("bookmark", "hidden changed");
        // Reloads each time the page is shown again, so bookmarks saved while it was hidden
        // appear.
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("bookmark", "on resume");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("bookmark", "on start");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("bookmark", "on stop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stored so that later initData calls can find the list views.
        this.view = view;
        viewCreated = true;
        //init and list and view
        bookmarkRView = view.findViewById(R.id.bookmark_list);
        // The layout manager is set only here; initData attaches new adapters but never sets one.
        bookmarkRView.setLayoutManager(new LinearLayoutManager(mCtx));
        // A placeholder until initData replaces it with the query result.
        bookmarkList = new ArrayList<>();

        initData();



        FrameLayout ad_container = (FrameLayout) view.findViewById(R.id.ad_bottom);
        banner_txt=view.findViewById(R.id.banner_txt);
        banner = view.findViewById(R.id.banner);
        // Offline, the whole ad area is hidden and no ad is requested.
        if (isOnline()) {
            ad_container.setVisibility(View.VISIBLE);
            FBBanner();
        }
        else {

            ad_container.setVisibility(View.GONE);
        }
        btnDelete = view.findViewById(R.id.delete_bookmark);
        tv = view.findViewById(R.id.tv);
        noItemLayout = view.findViewById(R.id.no_item_layout);

        if (bookmarkList.size() == 0) {
            noItemLayout.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            noItemLayout.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
        }
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks first; cancel only dismisses the dialog.
                new AlertDialog.Builder(mCtx)
                        .setTitle(getString(R.string.delete_confirm_title))
                        .setMessage(getString(R.string.delete_confirm_msg))
                        .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                            // Clears both the table and the in-memory list in one step.
                            if (deleteAll) {
                                LitePal.deleteAll(Bookmark_mode_class.class);
                                bookmarkList.clear();
                                Toast.makeText(mCtx, "Bookmark delete successfully", Toast.LENGTH_SHORT).show();
                            } else {
                                // Walks backward so that removals do not shift indexes still to be
                                // visited. Each checked row is deleted from the table by id and
                                // removed from the list.
                                for (int i = bookmarkList.size() - 1; i >= 0; i--) {
                                    Bookmark_mode_class model = bookmarkList.get(i);
                                    if (model.isChecked()) {
                                        LitePal.delete(Bookmark_mode_class.class, model.getId());
                                        bookmarkList.remove(model);
                                    }
                                }

                                // A second backward pass unchecks every row and drops orphaned
                                // headers. Example: for [H1, b1, H2], H2 at index 2 is last and is
                                // removed; b1, now last, is kept; H1 is followed by b1, so it is
                                // kept.
                                for (int i = bookmarkList.size() - 1; i >= 0; i--) {
                                    Bookmark_mode_class model = bookmarkList.get(i);
                                    model.setChecked(false);
                                    if (i == bookmarkList.size() - 1) {
                                        if (model.isItemTitle()) {
                                            bookmarkList.remove(model);
                                        }
                                    } else {
                                        if (model.isItemTitle() && bookmarkList.get(i + 1).isItemTitle()) {
                                            bookmarkList.remove(model);
                                        }
                                    }
                                }
                            }

                            // Leaves selection mode and redraws. The placeholder is switched on
                            // only when nothing remains, since a delete can only shrink the list.
                            bookmarkAdapter.selectionMode = false;
                            bookmarkAdapter.notifyDataSetChanged();
                            if (bookmarkList.size() == 0) {
                                noItemLayout.setVisibility(View.VISIBLE);
                                btnDelete.setVisibility(View.GONE);
                                tv.setVisibility(View.GONE);
                            }

                        })
                        .show();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is reset before reloading, so one request causes one reload, shared across all
        // instances.
        if ((ref == 1)) {
            ref = 0;

            // Reloads the list, which also rebuilds the adapter, so the added bookmark shows.
            bookmarkList.clear();
            bookmarkList = new ArrayList<>();
            initData();
            // initData has already attached the new adapter, so this only redraws it.
            bookmarkAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws without querying again. initData must have run first, because bookmarkAdapter is
     * built there.
     */
    public void update() {
        bookmarkAdapter.notifyDataSetChanged();
    }
}
