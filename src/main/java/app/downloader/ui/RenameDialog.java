package app.downloader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Builds and shows the dialog on construction; subclasses get the typed text only when OK is
 * pressed.
 */
public abstract class RenameDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public Context context;
    public EditText input;
    public AlertDialog dialog;

    public RenameDialog(Context context2, String str) {
        context = context2;
        input = new EditText(context2);
        input.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        input.setHint(str);
        dialog = new AlertDialog.Builder(context2).setView(input).setMessage("Type new name:").setPositiveButton("OK", this).setNegativeButton("CANCEL", this).create();
        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The context must be an Activity, or this cast throws.
        Activity activity = (Activity) context;
        IBinder windowToken = input.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        // The keyboard is hidden for both buttons; skipped when the input has no window token.
        if (!(inputMethodManager == null || windowToken == null)) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
        // -1 is DialogInterface.BUTTON_POSITIVE; CANCEL only closes the dialog.
        if (i == -1) {
            onNameEntered(input.getText().toString());
        }
    }

    public abstract void onNameEntered(String str);
}
