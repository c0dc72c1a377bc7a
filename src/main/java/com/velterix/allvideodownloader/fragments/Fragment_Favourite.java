/*
 * Shows a grid of site shortcuts with a native ad strip beneath it. Tapping a tile either opens
 * the parent browser fragment's WhatsApp screen, or may show an interstitial and then sends the
 * site URL to the host activity in a Bundle through BundleCallback. onAttach must run first,
 * because it sets mCtx, mListener and browserFragmen, which the clicks and ad loading depend on.
 * When the device is online, an AdMob native ad is requested for the placeholder; if that fails, a
 * Facebook native ad is loaded into its own container instead.
 */
package com.velterix.allvideodownloader.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.downloader.ui.BundleCallback;
import app.util.AdManager;

import com.velterix.allvideodownloader.HowtoUse_Activity;
import com.velterix.allvideodownloader.MyApp;
import com.velterix.allvideodownloader.Splash_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Fragment_Favourite extends Fragment {

    public boolean adLoadedSuces = false;
    public boolean interError = false;
    /**
     * Set in onAttach from the host context and cleared in onDetach; each non-WhatsApp tile click
     * delivers its URL bundle through this listener.
     */
    public BundleCallback mListener;
    /**
     * Context received in onAttach; loadGoogleExitDialogAds casts it to Activity, and the Facebook
     * ad code uses it to build and inflate views.
     */
    public Context mCtx;
    /**
     * Parent browser fragment, passed into SiteAdapter, which uses it for drawable resources and
     * for the WhatsApp screen.
     */
    public Fragment_Browser_brow browserFragmen;
    /**
     * AdMob ad currently on screen, kept so it can be destroyed when a newer ad replaces it.
     */
    public UnifiedNativeAd unifiedNativeAds_big;
    /**
     * cd_big_lytTempBig is the temporary layout shown until an ad arrives, and
     * cd_big_fl_adplaceholder holds the AdMob ad view.
     */
    public FrameLayout cd_big_lytTempBig, cd_big_fl_adplaceholder;
    /**
     * Holds the Facebook ad view and its AdOptionsView.
     */
    public NativeAdLayout cd_big_native_ad_container;

    public InterstitialAd inter_admob;

    /**
     * Upper bound for the per-click draw, parsed on every click; with "2", nextInt(2) yields 0 or
     * 1, so the fallback interstitial is requested on about half of clicks.
     */
    public static String random = "2";

    //@------- fbAds Start Declaration------
    public LinearLayout adView_big;
    /**
     * Whole ad region, hidden when offline or when the Facebook ad reports an error.
     */
    public RelativeLayout ad_bottom;
    /**
     * Latest Facebook ad requested; onAdLoaded compares its argument with this field to ignore
     * callbacks from an older request.
     */
    public NativeAd nativeAd_big;



    /**
     * The context argument is not stored here; mCtx is set only once onAttach runs.
     */
    public Fragment_Favourite(Fragment_Browser_brow browserFragment, Context context) {
        this.browserFragmen = browserFragment;
    }

    /**
     * The system calls this no-argument form when it recreates the fragment. onAttach then takes
     * browserFragmen from the parent fragment, the browser tab whose pager holds this page.
     */
    public Fragment_Favourite() {
    }

    /**
     * Serves a fixed list of six Site tiles, built in the constructor, to the RecyclerView.
     */
    public class SiteAdapter extends RecyclerView.Adapter {

        public class Site {
            public String title;
            public int iconRes;
            public String url;

            public Site(int iconRes, String title, String url) {
                this.iconRes = iconRes;
                this.title = title;
                this.url = url;
            }
        }

        /**
         * Looks up the tile views once and installs the click handler that routes a tap to
         * WhatsApp or to URL dispatch.
         */
        public class SiteViewHolder extends RecyclerView.ViewHolder {
            public TextView name;
            public ImageView icon;
            public LinearLayout background;

            public SiteViewHolder(View itemView) {
                super(itemView);
                this.icon = itemView.findViewById(R.id.ivVideoSiteIcon);
                this.name = itemView.findViewById(R.id.ivVideoSiteName);
                this.background = itemView.findViewById(R.id.imageBackground);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time through getAdapterPosition, so the
                        // Site that is looked up matches the row's current binding.
                        Fragment_Favourite.SiteAdapter siteAdapter = this.getSiteAdapter();
                        Site site = siteAdapter.sites.get(SiteViewHolder.this.getAdapterPosition());
                        // Exact, case-sensitive match on the title; the WhatsApp tile returns
                        // without showing an ad or sending a bundle.
                        if (site.title.equals("Whatsapp")) {
                            Fragment_Favourite.SiteAdapter.this.browserFragment.whatsappfragment();
                            return;
                        } else {

                                // An interstitial preloaded by the splash screen takes priority;
                                // only when it is missing or not loaded does the random draw
                                // decide whether AdManager shows one.
                                if (Splash_Activity.interstitialAd != null && Splash_Activity.interstitialAd.isLoaded()) {
                                    Splash_Activity.interstitialAd.show();
                                    Log.d(">>>>>-----", "---splash_inter_show_web_btn_click -- ");
                                    MyApp.firebaseAnalytics.logEvent("splash_inter_show_howtouse_act", MyApp.eventParams);

                                } else {

                                    Random rand = new Random();
                                    // Example: random "2" gives nextInt(2); a draw of 0 calls
                                    // AdManager.showInterstitialAd, a draw of 1 shows nothing.
                                    int draw = rand.nextInt(Integer.parseInt(random));
                                    Log.d(">>>>", " random ecack " + draw);

                                    if (draw == 0) {
                                        AdManager.showInterstitialAd(mCtx);
                                    }
                                }
                        }
                        // Both ad branches fall through to here, so the URL is sent whether or not
                        // an interstitial was shown.
                        Log.i("Debug", "i need send msg to activity");
                        Bundle b = new Bundle();
                        // The receiving activity reads the from, action and url keys; the url
                        // comes from the tapped Site.
                        b.putString("from", "input_url_fragment");
                        b.putString("action", "go_url");
                        b.putString("url", this.getSiteAdapter().sites.get(SiteViewHolder.this.getAdapterPosition()).url);
                        this.getSiteAdapter().getFragment().mListener.onBundleReceived(b);
                    }

                    // Inside the anonymous listener, this refers to the listener itself, so this
                    // helper returns the enclosing adapter.
                    private SiteAdapter getSiteAdapter() {
                        return SiteAdapter.this;
                    }
                });
            }
        }

        public Fragment_Browser_brow browserFragment;
        /**
         * Insertion order in the constructor sets the tile order in the grid.
         */
        public List<Site> sites = new ArrayList();

        public SiteAdapter(Fragment_Browser_brow browserFragment) {
            this.browserFragment = browserFragment;
            this.sites.add(new Site(R.drawable.facebook, "Facebook", "https://m.facebook.com"));
            this.sites.add(new Site(R.drawable.instagram, "Instagram", "https://www.instagram.com"));
            this.sites.add(new Site(R.drawable.whatsapp, "Whatsapp", "https://web.whatsapp.com/"));
            this.sites.add(new Site(R.drawable.twitter, "Twitter", "https://mobile.twitter.com"));
            this.sites.add(new Site(R.drawable.dailymotion, "Dailymotion", "https://www.dailymotion.com"));
            this.sites.add(new Site(R.drawable.vimeo, "Vimeo", "https://vimeo.com/search"));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without attaching to the parent, because the RecyclerView attaches item
            // views itself.
            return new SiteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            SiteViewHolder vh = (SiteViewHolder) viewHolder;
            Site site = this.sites.get(i);
            // The icon is set only when a browser fragment is present; otherwise the view keeps
            // whatever drawable it already had.
            if (this.browserFragment != null) {
                vh.icon.setImageDrawable(this.browserFragment.getResources().getDrawable(site.iconRes));
            }
            vh.name.setText(site.title);
        }

        @Override
        public int getItemCount() {
            return this.sites.size();
        }

        /**
         * Lets the click listener reach the outer fragment and its mListener.
         */
        private Fragment_Favourite getFragment() {
            return Fragment_Favourite.this;
        }
    }


    /**
     * Takes the browser fragment from the parent when the no-argument constructor was used; if the
     * parent is not a Fragment_Browser_brow, the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCtx = context;
        if (browserFragmen == null) {
            browserFragmen = (Fragment_Browser_brow) getParentFragment();
        }

        // The host activity must implement BundleCallback; any other host fails at attach time
        // with a RuntimeException.
        if (context instanceof BundleCallback) {
            this.mListener = (BundleCallback) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
    }

    /**
     * With five columns, the six sites lay out as one full row of five and a second row holding
     * one tile.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvVideoSitesList);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        recyclerView.setAdapter(new SiteAdapter(browserFragmen));
        TextView how_text = (TextView) view.findViewById(R.id.how_text);
        how_text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), HowtoUse_Activity.class));
            }
        });

        //---------ads xml-init----------------

        cd_big_lytTempBig = view.findViewById(R.id.cd_fl_lytTempBig);
        cd_big_native_ad_container = view.findViewById(R.id.cd_fl_native_ad_container);
        cd_big_fl_adplaceholder = view.findViewById(R.id.cd_fl_adplaceholder);
        ad_bottom = view.findViewById(R.id.ad_bottom);

        // Ads are requested only when a network is connected; offline, the whole ad region is
        // removed from the layout.
        if (isOnline()) {
            ad_bottom.setVisibility(View.VISIBLE);

            loadGoogleExitDialogAds();
        } else {
            ad_bottom.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Calls getActivity, so this is valid only while the fragment is attached; it returns false
     * when there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Chooses the host Activity from mCtx, falling back to getActivity, and then builds an AdMob
     * loader for the bottom placement.
     */
    public void loadGoogleExitDialogAds() {
        Log.e("vvvv....", "loadGoogleExitDialogAds.........." + "mCtx :: " + mCtx);

        Activity activity = null;
        if (mCtx != null) {
            activity = (Activity) mCtx;
        } else if (getActivity() != null) {
            activity = getActivity();
        }

        final Activity host = activity;
        AdLoader.Builder builder = new AdLoader.Builder(host, AdManager.nativeAdPlacementIdBottom);

        // Destroys the previous AdMob ad before keeping the new one, so only one ad is held at a
        // time.
        builder.forUnifiedNativeAd((UnifiedNativeAd unifiedNativeAd) -> {

            if (unifiedNativeAds_big != null) {
                unifiedNativeAds_big.destroy();
            }

            unifiedNativeAds_big = unifiedNativeAd;
            // The first ad that arrives swaps the temporary layout for the placeholder; later ads
            // find it already visible.
            if (cd_big_fl_adplaceholder.getVisibility() == View.GONE) {
                cd_big_fl_adplaceholder.setVisibility(View.VISIBLE);
                cd_big_lytTempBig.setVisibility(View.GONE);
            }

            // Inflated with no parent, then the placeholder is cleared before adding, so it never
            // holds more than one ad view.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) host.getLayoutInflater().inflate(R.layout.ads_native_gl_big, null);
            populateUnifiedNativeAdView_big(unifiedNativeAd, adView);
            cd_big_fl_adplaceholder.removeAllViews();
            cd_big_fl_adplaceholder.addView(adView);
        });

        // Fall back to the Facebook native ad when AdMob fails
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Big_LoadNativeAds();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, then fills them from the ad. A missing icon is
     * GONE, while a missing body or call-to-action is INVISIBLE and still takes up its space.
     */
    public static void populateUnifiedNativeAdView_big(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setMediaView((com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // Called after the asset views are set and filled, so the ad is tied to views that are
        // already complete.
        adView.setNativeAd(nativeAd);
    }


    //-------------fbAds-Load-----------------------------------------------------------------------------//

    public void Big_LoadNativeAds() {

        // Creates a new Facebook native ad, replacing nativeAd_big, and starts the load; its
        // listener decides what is shown.
        Log.e("vvvv....", "Big_LoadNativeAds.........." + "mCtx :: " + mCtx);

        nativeAd_big = new NativeAd(mCtx, "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID-");
        nativeAd_big.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure, both the Facebook container and the whole bottom ad region are
                // hidden.
                cd_big_native_ad_container.setVisibility(View.GONE);
                ad_bottom.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Visibility changes happen before the stale check, so even an ignored callback
                // hides the temporary layout.
                cd_big_lytTempBig.setVisibility(View.GONE);
                cd_big_native_ad_container.setVisibility(View.VISIBLE);
                // Skips inflation when the callback belongs to an ad other than the latest
                // request.
                if (nativeAd_big == null || nativeAd_big != ad) {
                    return;
                }
                inflateAd_big(nativeAd_big);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd_big.loadAd();
    }


    /**
     * Unregisters any earlier views first. The ad view is built only when mCtx is non-null,
     * inflated without attaching, and then added to the container by hand.
     */
    public void inflateAd_big(NativeAd nativeAd_big) {
        nativeAd_big.unregisterView();

        Log.e("vvvv....", "inflateAd_big.........." + "mCtx :: " + mCtx);

        if (mCtx != null) {

            LayoutInflater inflater = LayoutInflater.from(mCtx);
            adView_big = (LinearLayout) inflater.inflate(R.layout.ads_native_fb_big, cd_big_native_ad_container, false);

            cd_big_native_ad_container.addView(adView_big);

            AdIconView nativeAdIcon = adView_big.findViewById(R.id.native_ad_icon);
            LinearLayout adChoicesContainer = adView_big.findViewById(R.id.ad_choices_container);
            // The AdOptionsView is tied to this ad and container, and it goes in at index 0 after
            // the choices container is cleared.
            AdOptionsView adOptionsView = new AdOptionsView(mCtx, nativeAd_big, cd_big_native_ad_container);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            TextView nativeAdTitle = adView_big.findViewById(R.id.native_ad_title);
            TextView nativeAdBody = adView_big.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView_big.findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdMedia = adView_big.findViewById(R.id.native_ad_media);
            Button nativeAdCallToAction = adView_big.findViewById(R.id.native_ad_call_to_action);
            TextView nativeAdSocialContext = adView_big.findViewById(R.id.nn_title);
            nativeAdSocialContext.setText(nativeAd_big.getAdSocialContext());

            nativeAdTitle.setText(nativeAd_big.getAdvertiserName());
            nativeAdBody.setText(nativeAd_big.getAdBodyText());
            sponsoredLabel.setText(nativeAd_big.getSponsoredTranslation());

            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd_big.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd_big.getAdCallToAction());


            // Only the title and the call-to-action button respond to clicks; the media and icon
            // are passed separately at registration.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            nativeAd_big.registerViewForInteraction(adView_big, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }
}
