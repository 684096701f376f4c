/*
 * Speaks a reading when the dialog's Speak button is pressed. It picks Hindi or English text by
 * isHindi at click time, not when the dialog was built.
 */
package core;

import android.content.DialogInterface;
import android.speech.tts.TextToSpeech;

import com.zenrarix.rashifalvishal.FullscreenActivity;

/**
 * The Speak button: reads the shown language's text aloud; mode 0 (daily) reads currentTitle
 * first.
 */
public class SpeakClickListener implements DialogInterface.OnClickListener {
    private final FullscreenActivity activity;
    private final String hindiText;
    private final CharSequence englishText;
    private final int mode;

    public SpeakClickListener(FullscreenActivity activity, String hindiText, CharSequence englishText, int mode) {
        this.activity = activity;
        this.hindiText = hindiText;
        this.englishText = englishText;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = activity.isHindi() ? hindiText : englishText.toString();
        if (mode == 0) {
            // currentTitle is read at click time, so it names whatever the activity holds then.
            text = activity.currentTitle + "\n" + text;
        }
        // QUEUE_FLUSH drops any speech still playing, so pressing twice restarts the reading.
        activity.textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "reading");
    }
}
