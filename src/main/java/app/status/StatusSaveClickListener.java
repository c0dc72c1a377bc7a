/*
 * Click handler for a status row's save button, confirmed through an AlertDialog. On Save it takes
 * the path of the entry at the captured position in the fragment's videoList and builds a target
 * with the same file name in an app_name folder under external storage. It copies there through
 * the adapter's copyVideoFile unless the target already exists. Either button closes the dialog.
 * The saving steps match SaveStatusDialogListener but read the source from the list instead of a
 * WS_View.
 */
package app.status;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.download.store.MediaCache;

import com.velterix.allvideodownloader.MyApp;
import com.velterix.allvideodownloader.whatsapp_feature.Fragment_Whatsapp_stas;
import com.videosaver.allvideodownloader.downloaderapp.R;

import java.io.File;
import java.io.IOException;

public class StatusSaveClickListener implements View.OnClickListener {
    public final Fragment_Whatsapp_stas.StatusAdapter owner;
    public final int position;

    public StatusSaveClickListener(Fragment_Whatsapp_stas.StatusAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Status Save Video");
        builder.setMessage("Save this Video File ?");

        //ALERT OK BUTTON LISTENER
        final DialogInterface.OnClickListener alertOkButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface alertDialog, int id) {

                // The entry is looked up when Save is pressed, not when the dialog opens, so the
                // list must still have an element at this position then.
                String path = owner.fragment.videoList.get(position).path;
                Log.e("vvvv....", ".........11.............str_path ::: " + path);
                File file = new File(path);
                String name = file.getName();

                StringBuilder sb2 = new StringBuilder();
                sb2.append(Environment.getExternalStorageDirectory());
                sb2.append(File.separator);
                sb2.append(owner.fragment.getActivity().getString(R.string.app_name));
                sb2.append(File.separator);
                sb2.append(name);
                // A source ending in clip.mp4 gives a target of the external storage root, then
                // the app_name folder, then clip.mp4.
                File file2 = new File(sb2.toString());
                Log.e("vvvv....", "........11..............create_ff ::: " + file2);
                // An existing same-named file stops the save with a toast and no copy; the dialog
                // still closes below.
                if (file2.exists()) {

                    Toast.makeText(view.getContext(), "File Alrady Exits.", Toast.LENGTH_SHORT).show();

                } else {
                    try {
                        // The fragment must still be attached here, since getActivity supplies
                        // both the app_name string above and the context for this copy.
                        owner.copyVideoFile(new File(path), new File(sb2.toString()), owner.fragment.getActivity());
                        Log.e("vvvv.......", ".....video..save.....");
                        Toast.makeText(view.getContext(), "Status Saved Successfully", Toast.LENGTH_SHORT).show();
                        // The name goes into MediaCache only after a successful copy. An
                        // IOException shows a failure toast instead.
                        MediaCache.getInstance(MyApp.instance.getApplicationContext()).addFile(MyApp.instance.getApplicationContext(), name);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(view.getContext(), "Status Not Saved", Toast.LENGTH_SHORT).show();
                    }

                }


                alertDialog.cancel();
            }
        };

        DialogInterface.OnClickListener alertCancelButtonListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface alertDialog, int id) {

                alertDialog.cancel();
            }
        };

        builder.setPositiveButton("Save", alertOkButtonListener);
        builder.setNegativeButton("Cancle", alertCancelButtonListener);
        builder.show();
    }

}
