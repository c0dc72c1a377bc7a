/*
 * Rate-us dialog with five tappable stars and submit and later buttons. Tapping a star sets rating
 * to 1–5 and redraws the stars. Submit with no rating shakes the star bar. Otherwise submit raises
 * the persisted "firsttime" counter in the default SharedPreferences, opens the app's store page
 * (falling back to a web URL) and dismisses the dialog. The counter is read once in the
 * constructor into timesShown and is not read again afterward.
 */
package app.ads.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.videosaver.allvideodownloader.downloaderapp.R;

public class RateUsDialog extends Dialog implements View.OnClickListener {

    public TextView submitButton, laterButton;

    public final Activity activity;
    public ImageView star1, star2, star3, star4, star5;
    /**
     * Stars are indexed 0–4 so updateStars can compare each index with rating.
     */
    public ImageView[] stars = new ImageView[5];
    public int rating = 0;
    public ViewGroup starBar;
    public SharedPreferences pref;
    public int timesShown;

    public RateUsDialog(Activity a) {
        super(a);
        this.activity = a;

        setContentView(R.layout.rate_us);
        pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Read only here, so timesShown keeps the value from when the dialog was built.
        timesShown = pref.getInt("firsttime", 0);
        submitButton = (TextView) findViewById(R.id.tv_submit);
        laterButton = (TextView) findViewById(R.id.tv_later);
        starBar = findViewById(R.id.scaleRatingBar);

        submitButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);

        star1 = (ImageView) findViewById(R.id.star_1);
        star2 = (ImageView) findViewById(R.id.star_2);
        star3 = (ImageView) findViewById(R.id.star_3);
        star4 = (ImageView) findViewById(R.id.star_4);
        star5 = (ImageView) findViewById(R.id.star_5);

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        stars[0] = star1;
        stars[1] = star2;
        stars[2] = star3;
        stars[3] = star4;
        stars[4] = star5;

        // Rating starts at 0, so pressing submit before tapping a star only shakes the bar.
        rating=0;
    }

    public final void updateStars() {
        // set the correct star images
        for (int i = 0; i < stars.length; i++) {
            // A star is filled when its index is below rating: rating 3 fills indexes 0, 1 and 2
            // and resets 3 and 4 to the navy icon.
            if (i < rating) {
                stars[i].setImageResource(R.drawable.ic_star);
                // The shake starts once per filled star, and each call restarts the same animation
                // on starBar.
                starBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
            } else {
                stars[i].setImageResource(R.drawable.ic_star_navy_24);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_submit:


                // rating < 1 is the untouched state, since star taps only set values from 1 to 5.
                if (rating < 1) {
                    starBar.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
                } else {
                    Log.e("hhhh....", "rate click ::: "+" "+timesShown);
                    // The counter goes up unless the stored value is exactly 2: 0 becomes 1, 1
                    // becomes 2, and 2 stays at 2.
                    if (timesShown != 2) {
                        SharedPreferences.Editor prefsEditor = pref.edit();
                        prefsEditor.putInt("firsttime", timesShown + 1);
                        // commit writes synchronously, so the log line after it reads the updated
                        // value.
                        prefsEditor.commit();
                        Log.e("hhhh....", "rate +++ show :::  " + pref.getInt("firsttime", 0));
                    }
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                    // FLAG_ACTIVITY_NEW_DOCUMENT exists only from API 21 (Lollipop), so older
                    // devices get only the multiple-task and no-history flags.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    } else {
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    }

                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                    }
                    // Runs after either start path, so the dialog closes once the store page has
                    // been launched.
                    dismiss();
                }
                break;
            case R.id.tv_later:
                dismiss();
                break;

            case R.id.star_1:
                rating = 1;
                updateStars();
                break;
            case R.id.star_2:
                rating = 2;
                updateStars();
                break;
            case R.id.star_3:
                rating = 3;
                updateStars();
                break;
            case R.id.star_4:
                rating = 4;
                updateStars();
                break;
            case R.id.star_5:
                rating = 5;
                updateStars();
                break;
        }
    }
}
