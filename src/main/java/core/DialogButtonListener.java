/*
 * Dismisses its dialog on any button; the button number given to the constructor is ignored.
 */
package core;

import android.content.DialogInterface;

/**
 * A button that closes its dialog.
 */
public class DialogButtonListener implements DialogInterface.OnClickListener {
    public DialogButtonListener(int button) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
