/*
 * Passes bar hiding and swipe behavior on to the WindowInsetsController handed to the constructor.
 * The keyboard controller is ignored.
 */
package insets;

import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import compat.InsetsControllerImpl;

import keyboard.KeyboardControllerCompat;

/**
 * The bars through WindowInsetsController, API 30 and later.
 */
public class InsetsControllerCompat30 implements InsetsControllerImpl {
    public Window window;
    private final WindowInsetsController controller;

    public InsetsControllerCompat30(WindowInsetsController controller, KeyboardControllerCompat keyboardController) {
        this.controller = controller;
    }

    @Override
    public void applyBarsBehavior() {
        // With this behavior, a swipe shows the hidden bars for a short while, and they hide again
        // without a new call.
        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }

    @Override
    public void hideSystemBars() {
        controller.hide(WindowInsets.Type.systemBars());
    }
}
