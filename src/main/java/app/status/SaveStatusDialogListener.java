/*
 * Save-button handler of the WS_View dialog. It copies the file at the activity's path into a
 * folder named by the app_name string under external storage, keeping the original file name. An
 * existing target stops the save with a toast; otherwise the activity's copyVideoFile does the
 * copy. Whatever the outcome, the dialog is cancelled at the end.
 */
package app.status;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import app.download.store.MediaCache;
import app.util.helpers.AppStringHelpers;

import com.velterix.allvideodownloader.MyApp;
import com.velterix.allvideodownloader.whatsapp_feature.WS_View;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.io.IOException;

public class SaveStatusDialogListener implements DialogInterface.OnClickListener {
    public final WS_View view;

    public SaveStatusDialogListener(WS_View view) {
        this.view = view;
    }

    public void onClick(DialogInterface alertDialog, int param) {
        File file = new File(view.path);
        Log.e("vvvv....", AppStringHelpers.newBuilderOf("......................path ::: ").append(view.path).toString());
        String name = file.getName();

        StringBuilder sb2 = new StringBuilder();
        sb2.append(Environment.getExternalStorageDirectory());
        sb2.append(File.separator);
        sb2.append(this.view.getString(R.string.app_name));
        sb2.append(File.separator);
        sb2.append(name);
        // For a path ending in clip.mp4 the target is the external storage root, then the app_name
        // folder, then clip.mp4.
        File file2 = new File(sb2.toString());
        Log.e("vvvv....", "......................create_ff ::: " + file2);
        // Only the file name is compared, through existence, so any earlier file with the same
        // name blocks this save.
        if (file2.exists()) {

            Toast.makeText(view, "File Alrady Exits.", Toast.LENGTH_SHORT).show();

        } else {
            try {
                this.view.copyVideoFile(file, new File(sb2.toString()), this.view);
                Log.e("kkkkkk.......", ".....video..save.....");
                Toast.makeText(view, "Status Saved Successfully", Toast.LENGTH_SHORT).show();
                // Added to MediaCache only after the copy succeeds. Failures show a failure toast.
                MediaCache.getInstance(MyApp.instance.getApplicationContext()).addFile(MyApp.instance.getApplicationContext(), name);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(view, "Status Not Saved", Toast.LENGTH_SHORT).show();
            }

        }


        alertDialog.cancel();
    }
}
