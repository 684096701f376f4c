package core;

import android.content.DialogInterface;
import android.view.View;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * Clears the tapped icon's tint when its dialog is dismissed.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    private final View view;

    public DismissListener(FullscreenActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        FullscreenActivity.clearHighlight(view);
    }
}
