package insets;

import android.view.Window;

import keyboard.KeyboardControllerCompat;

/**
 * API 26 to 29: the legacy flags, as InsetsControllerCompat.
 */
public class InsetsControllerCompat26 extends InsetsControllerCompat {
    public InsetsControllerCompat26(Window window, KeyboardControllerCompat keyboardController) {
        super(window, keyboardController);
    }
}
