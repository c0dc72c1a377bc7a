/*
 * Dialog button handler whose click just cancels the dialog owning the pressed button, whatever
 * button index is passed.
 */
package app.status;

import android.content.DialogInterface;

import com.velterix.allvideodownloader.whatsapp_feature.WS_View;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final WS_View view;

    public CancelDialogListener(WS_View view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
