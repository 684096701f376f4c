/*
 * Hides the bars by OR-ing legacy visibility flags into the decor view's current ones. Calls
 * therefore accumulate and none clears an earlier flag, so the call order does not change the
 * final flags. The keyboard controller is ignored.
 */
package insets;

import android.view.View;
import android.view.Window;

import compat.InsetsControllerImpl;

import keyboard.KeyboardControllerCompat;

/**
 * The bars through the legacy system UI visibility flags, before API 30.
 */
public class InsetsControllerCompat implements InsetsControllerImpl {
    private final Window window;

    public InsetsControllerCompat(Window window, KeyboardControllerCompat keyboardController) {
        this.window = window;
    }

    @Override
    public void applyBarsBehavior() {
        addFlags(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void hideSystemBars() {
        addFlags(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void addFlags(int flags) {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }
}
