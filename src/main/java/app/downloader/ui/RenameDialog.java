/*
 * Base for rename prompts. Construction builds and immediately shows an alert dialog holding one
 * text field. Either button routes to onClick, which hides the soft keyboard and, for OK, passes
 * the typed text to onNameEntered. Concrete subclasses must supply both onNameEntered and
 * onDismiss.
 */
package app.downloader.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.IBinder;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class RenameDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public Context context;
    public EditText input;
    public AlertDialog dialog;

    public RenameDialog(Context context, String hint) {
        this.context = context;
        input = new EditText(context);
        input.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        input.setHint(hint);
        // This object is the click listener for both buttons, so every button press reaches
        // onClick below.
        dialog = new AlertDialog.Builder(context).setView(input).setMessage("Type new name:").setPositiveButton("OK", this).setNegativeButton("CANCEL", this).create();
        dialog.show();
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Precondition: context must be an Activity, or this cast throws ClassCastException on any
        // button press.
        Activity activity = (Activity) context;
        IBinder windowToken = input.getWindowToken();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(inputMethodManager == null || windowToken == null)) {
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
        // CANCEL only closes the dialog.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onNameEntered(input.getText().toString());
        }
    }

    public abstract void onNameEntered(String name);
}
