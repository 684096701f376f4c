package core;

import android.view.MotionEvent;
import android.view.View;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * The language radios: 0 Hindi, 1 English. A release sets and stores the language, then recreates
 * the screen in it.
 */
public class HintTouchListener implements View.OnTouchListener {
    private final FullscreenActivity activity;
    private final String language;

    public HintTouchListener(FullscreenActivity activity, int language) {
        this.activity = activity;
        this.language = language == 0 ? "hi" : "en";
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.setAppLocale(language);
            activity.recreate();
        }
        return false;
    }
}
