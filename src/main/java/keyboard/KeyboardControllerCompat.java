package keyboard;

import android.view.View;

/**
 * The soft keyboard of a view's window. No job shows or hides it.
 */
public class KeyboardControllerCompat {
    public KeyboardControllerCompat(View view) {
    }
}
