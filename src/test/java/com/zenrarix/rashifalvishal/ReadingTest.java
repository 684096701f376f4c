/*
 * Checks the reading dialogs opened from the rashi icons and labels: the Hindi daily text and its
 * speech, the switch to English, the general reading fetched in the other mode and cached in
 * preferences, and the darkening of a pressed icon. A reading dialog's neutral button speaks it
 * through the shadowed TextToSpeech. spoken() reads back the last text spoken.
 */
package com.zenrarix.rashifalvishal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

public class ReadingTest extends AppTestBase {
    /**
     * The seeded Hindi daily text for मेष as the dialog shows it, spaces included.
     */
    private static final String HINDI = "आज शुभ दिन है।  धन लाभ होगा। ";

    private static String spoken(FullscreenActivity activity) {
        // Neutral speaks the reading; the text is read back from the Robolectric shadow.
        click(AlertDialog.BUTTON_NEUTRAL);
        return shadowOf(activity.textToSpeech).getLastSpokenText();
    }

    @Test
    public void dailyReadingInHindiIsSpokenAfterItsTitleAndAMissingOneHasNoText() {
        FullscreenActivity activity = launch();
        press(activity.rashiLabel1);
        assertEquals("मेष", title());
        assertEquals(HINDI, message());
        press(activity.rashiIcon1);
        assertEquals("मेष", title());
        // Speech is the title, a newline, then the message.
        assertEquals("मेष\n" + HINDI, spoken(activity));
        // Firing onInit with SUCCESS by hand sets the speech language to Hindi for India.
        shadowOf(activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(new Locale("hi", "IN"), shadowOf(activity.textToSpeech).getCurrentLanguage());
        press(activity.rashiIcon12);
        assertEquals("मीन", title());
        // मीन has no daily entry in the seed (StartTest gets JSONObject.NULL for it), so the
        // message is empty and the speak button is hidden.
        assertEquals("", message());
        assertFalse(dialog().getButton(AlertDialog.BUTTON_NEUTRAL).isShown());
    }

    @Test
    public void englishRadioSwitchesTitleAndTextAndPersists() {
        // Releasing on hintRadio2 selects English and stores "en" under "language".
        touch(launch().hintRadio2, MotionEvent.ACTION_UP);
        FullscreenActivity activity = controller.get();
        assertEquals("en", activity.prefs.getString("language", null));
        press(activity.rashiIcon1);
        // The English title is the rashi name, "Rashifal" and today's date as day, short month,
        // year and weekday, so the test formats the current date the same way.
        String title = "Aries Rashifal " + new SimpleDateFormat("dd MMM yyyy EEEE", Locale.ENGLISH).format(new Date());
        assertEquals(title, title());
        // In English the text is the part inside the <en> tags, with each sentence on its own
        // line.
        assertEquals("Today is a good day.\nMoney will come.\n", message());
        assertEquals(title + "\nToday is a good day.\nMoney will come.\n", spoken(activity));
    }

    @Test
    public void generalReadingIsFetchedAndCachedElseReadFromPrefs() {
        FullscreenActivity activity = launch();
        activity.otherModeRadio.setChecked(true);
        // Removes any cached तुला so it must be fetched, and seeds a cached मेष in the
        // Hindi<en>English</en> form.
        activity.prefsEditor.remove("तुला").putString("मेष", "कैश<en>Cached</en>").commit();
        press(activity.rashiIcon7);
        // rashiDialog is set once the fetch has answered.
        waitFor(() -> activity.rashiDialog != null);
        // The fetched value is cached under the rashi name: the Hindi text shown, followed by the
        // English in <en> tags.
        assertEquals(activity.prefs.getString("तुला", ""), message() + "<en>Libra people love fairness.</en>");
        press(activity.rashiIcon1);
        // मेष comes from prefs, and only the part before <en> is shown and spoken.
        assertEquals("कैश", message());
        assertEquals("कैश", spoken(activity));
    }

    @Test
    public void iconDarkensOnPressAndClearsOnDismissCancelAndRelease() {
        FullscreenActivity activity = launch();
        // A press sets a color filter on the icon's drawable. Clicking negative, cancelling the
        // dialog then pressing another icon, or releasing the icon each clears a filter again.
        press(activity.rashiIcon2);
        assertNotNull(activity.rashiIcon2.getDrawable().getColorFilter());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertNull(activity.rashiIcon2.getDrawable().getColorFilter());
        press(activity.rashiIcon2);
        dialog().cancel();
        press(activity.rashiIcon3);
        assertNull(activity.rashiIcon2.getDrawable().getColorFilter());
        touch(activity.rashiIcon3, MotionEvent.ACTION_UP);
        assertNull(activity.rashiIcon3.getDrawable().getColorFilter());
    }
}
