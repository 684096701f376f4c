package keyboard;

import android.view.View;

/**
 * The soft keyboard of the window that view belongs to. The insets controllers take it; no job
 * shows or hides the keyboard, so it holds nothing yet.
 */
public class KeyboardControllerCompat {
    public KeyboardControllerCompat(View view) {
    }
}
