package core;

import android.content.DialogInterface;
import android.view.View;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * Clears the tapped icon's tint when its dialog is cancelled.
 */
public class CancelListener implements DialogInterface.OnCancelListener {
    private final View view;

    public CancelListener(FullscreenActivity activity, View view) {
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        FullscreenActivity.clearHighlight(view);
    }
}
