/*
 * Drives the prompts on the main screen: the drawer and the exit prompt on back, the question form
 * that posts to UserQueries, the name-to-rashi lookup, and the rate prompt. Each test opens a
 * prompt, fills its fields through type() and clicks a dialog button. It then checks the toast,
 * the next dialog, the started intent or the saved database node.
 */
package com.zenrarix.rashifalvishal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import database.DatabaseInstance;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PromptTest extends AppTestBase {
    /**
     * input is a child index within the latest dialog's custom view: 1 and 3 for the question
     * form, 0 for the name lookup.
     */
    private static void type(int input, String text) {
        ((EditText) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(input)).setText(text);
    }

    /**
     * Consumes the next started intent, so each call checks a new one; it expects a view intent to
     * the app's store page.
     */
    private static void assertStorePageOpened(FullscreenActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenrarix.rashifalvishal", intent.getDataString());
    }

    @Test
    public void drawerClosesOnBackAndModeChangeThenBackShowsTheExitPrompt() {
        FullscreenActivity activity = launch();
        // This view opens the drawer; waitForDrawer then steps its slide, since no frames are
        // drawn.
        activity.findViewById(2131230994).performClick();
        waitForDrawer(activity, true);
        // Back with the drawer open closes the drawer instead of prompting.
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitForDrawer(activity, false);
        activity.findViewById(2131230994).performClick();
        waitForDrawer(activity, true);
        // Checking the other mode radio also closes the drawer.
        activity.otherModeRadio.setChecked(true);
        waitForDrawer(activity, false);
        // With the drawer closed, back opens the Exit dialog. Positive dismisses it, neutral opens
        // the store page, and negative finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Exit", title());
        click(AlertDialog.BUTTON_POSITIVE);
        assertFalse(dialog().isShowing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        click(AlertDialog.BUTTON_NEUTRAL);
        assertStorePageOpened(activity);
        activity.getOnBackPressedDispatcher().onBackPressed();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void askedQuestionIsSavedUnderUserQueriesAndAnEmptyOneRefused() {
        FullscreenActivity activity = launch();
        activity.actionRadio1.performClick();
        type(1, "Meera");
        // With the question field empty, the form is refused with a toast, so a name alone is not
        // enough.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Please enter your name and your question", ShadowToast.getTextOfLatestToast());
        activity.actionRadio1.performClick();
        type(1, "Meera");
        type(3, "Kab ghar milega?");
        click(AlertDialog.BUTTON_POSITIVE);
        // The post is asynchronous; the success toast marks that it has been answered.
        waitFor(() -> "Your question has been sent".equals(ShadowToast.getTextOfLatestToast()));
        // Reads back the whole UserQueries node; its JSON text must hold the new name and
        // question.
        String saved = answer(DatabaseInstance.getInstance().getReference("UserQueries")::addValueListener).toString();
        assertTrue(saved.contains("\"name\":\"Meera\"") && saved.contains("\"question\":\"Kab ghar milega?\""));
        // Two toasts in total: the refusal and the success.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void knowYourRashiTakesTheLongestNameBeginningAndOpensItsReadings() {
        FullscreenActivity activity = launch();
        activity.actionRadio2.performClick();
        type(0, "Zoya");
        click(AlertDialog.BUTTON_POSITIVE);
        // A name whose beginning matches no entry gives a toast and no rashi dialog.
        assertEquals("No rashi found for this name", ShadowToast.getTextOfLatestToast());
        activity.actionRadio2.performClick();
        // The leading space still leads to a match, and the result dialog's title is the rashi.
        type(0, " Dinesh");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("मीन", title());
        activity.actionRadio2.performClick();
        type(0, "Kamal");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("मिथुन", title());
        activity.actionRadio2.performClick();
        // A full name is matched on its beginning.
        type(0, "Ravi Verma");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("तुला", title());
        // Positive on the result dialog shows a reading for that rashi.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("मित्र मदद करेंगे। ", message());
        // Opens the type-4 prompt for तुला directly. Its negative button switches to the other
        // mode and shows that rashi's general text.
        activity.showPromptDialog(4, "तुला", null);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.otherModeRadio.isChecked());
        assertEquals("तुला राशि के लोग न्यायप्रिय होते हैं। ", message());
    }

    @Test
    public void ratePrompt() {
        FullscreenActivity activity = launch();
        activity.actionRadio3.performClick();
        // Negative only dismisses the rate prompt; positive opens the store page.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        activity.actionRadio3.performClick();
        click(AlertDialog.BUTTON_POSITIVE);
        assertStorePageOpened(activity);
    }
}
