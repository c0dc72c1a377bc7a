/*
 * Runs a five-page onboarding pager of screenshots, then records that onboarding is done and
 * closes. On creation it logs analytics events and shows the splash screen's interstitial if that
 * ad has loaded. The next button moves forward one page or finishes on the last page. Skip
 * finishes at once, and the page listener swaps the button labels on the last page. The pager
 * adapter inflates one image page per position and removes it when the pager drops it.
 */
package com.velterix.allvideodownloader;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.util.PrefsHolder;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.InterstitialAd;
import com.videosaver.allvideodownloader.downloaderapp.R;

public class HowtoUse_Activity extends AppCompatActivity {
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public ScreenPagerAdapter pagerAdapter;
    public Button skipButton;
    public Button nextButton;
    public PrefsHolder prefs;
    /**
     * One page per drawable; the array's length sets the page count, the last-page check, and
     * where next stops.
     */
    public int[] screenImages = { R.drawable.screen1, R.drawable.screen2, R.drawable.screen3, R.drawable.screen4, R.drawable.screen5 };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_howto_use_acty);

        prefs = new PrefsHolder(this);

        // Lets the layout extend behind the status bar while keeping the insets stable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Logs stack frames 1 to 4 of the current thread for debugging.
        for(int Loop=1; Loop<5; Loop++)
            Log.d(">>>>>>>..t..", Loop + " : " +  stackTraceElements[Loop].toString());
        Log.d(">>>>>-----", "---" + "oncreate_howtouse_act" + " -- ");
        MyApp.firebaseAnalytics.logEvent("oncreate_howtouse_act", MyApp.eventParams);
        MyApp.firebaseAnalytics.logEvent("oncreate_start_act", MyApp.eventParams);


        // The interstitial is static on Splash_Activity, so it is shown here only if it exists and
        // has finished loading; otherwise the tutorial opens without it.
        if (Splash_Activity.interstitialAd != null && Splash_Activity.interstitialAd.isLoaded()) {
            Splash_Activity.interstitialAd.show();
            Log.d(">>>>>-----", "---" + "splash_inter_show_howtouse_act" + " -- ");
            MyApp.firebaseAnalytics.logEvent("splash_inter_show_howtouse_act", MyApp.eventParams);
        }


        viewPager = findViewById(R.id.view_pager);

        dotsLayout = findViewById(R.id.layoutDots);
        skipButton = findViewById(R.id.btn_skip);
        nextButton = findViewById(R.id.btn_next);

        // Pairs with the layout flags above: the status bar background is drawn transparent, so
        // the page shows behind it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        pagerAdapter = new ScreenPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                completeOnboarding(HowtoUse_Activity.this);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 5 images, next on page 3 moves to page 4; on page 4 nextPage is 5, which is
                // not below the length, so onboarding completes.
                int nextPage = viewPager.getCurrentItem() + 1;
                if (nextPage < screenImages.length) {
                    viewPager.setCurrentItem(nextPage);
                } else {
                    completeOnboarding(HowtoUse_Activity.this);
                }
            }
        });
    }

    /**
     * Runs only when a page is selected, so the labels shown on the first page come from the
     * layout. On the last page the button reads start and skip is hidden; any other page restores
     * next and skip.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int i) {
            if (i == screenImages.length - 1) {
                nextButton.setText(getString(R.string.start));
                skipButton.setVisibility(View.GONE);
            } else {
                nextButton.setText(getString(R.string.next));
                skipButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Writes the first-launch flag as false through the activity's preferences, then finishes.
     * apply() saves in the background, so finishing does not wait for the write.
     */
    public static void completeOnboarding(HowtoUse_Activity howtoUseActivity) {
        howtoUseActivity.prefs.preferences.edit()
                .putBoolean("IsFirstTimeLaunch", false)
                .apply();

        howtoUseActivity.finish();
    }

    /**
     * Inner class, so it reads screenImages from the activity directly.
     */
    public class ScreenPagerAdapter extends PagerAdapter {
        public Context context;
        public LayoutInflater inflater;

        public ScreenPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return screenImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches by identity, because instantiateItem returns the page view itself as its
            // key.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Not attached on inflate; it is added to the container by hand below and removed
            // again in destroyItem().
            View itemView = inflater.inflate(R.layout.pager_item, container, false);

            ImageView imageView = itemView.findViewById(R.id.imageView);
            // position stays within 0..4 because getCount returns the array length.
            imageView.setImageResource(screenImages[position]);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Same LinearLayout cast as in isViewFromObject().
            container.removeView((LinearLayout) object);
        }
    }
}
