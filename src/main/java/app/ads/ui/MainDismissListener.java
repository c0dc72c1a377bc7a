package app.ads.ui;

import android.content.DialogInterface;

import com.velterix.allvideodownloader.Main_Activity_one;

public class MainDismissListener implements DialogInterface.OnDismissListener {
    public final Main_Activity_one activity;

    /**
     * Dismissing the dialog this listens to also closes the activity's exit dialog (dialogdm).
     */
    public MainDismissListener(Main_Activity_one activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialogdm.dismiss();
    }
}
