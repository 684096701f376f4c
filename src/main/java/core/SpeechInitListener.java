package core;

import android.speech.tts.TextToSpeech;

import com.zenrarix.rashifalvishal.FullscreenActivity;

import java.util.Locale;

/**
 * Sets the speech language to the chosen one once the engine is ready.
 */
public class SpeechInitListener implements TextToSpeech.OnInitListener {
    private final FullscreenActivity activity;

    public SpeechInitListener(FullscreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            activity.textToSpeech.setLanguage(activity.isHindi() ? new Locale("hi", "IN") : Locale.US);
        }
    }
}
