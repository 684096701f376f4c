/*
 * Checks the two list dialogs opened from the main screen. Pressing switchRadio2 shows an Other
 * Apps dialog whose entries open a view intent for their link. Pressing switchRadio1 shows, after
 * its progress dialog, a list with a header row followed by question rows. Clicking a question row
 * shows its answer as the dialog message.
 */
package com.zenrarix.rashifalvishal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ListTest extends AppTestBase {
    @Test
    public void otherAppsListsTheAllEntriesInKeyOrderAndOpensTheirLinks() {
        FullscreenActivity activity = launch();
        press(activity.switchRadio2);
        assertEquals("Other Apps", title());
        // The custom view's first child holds the app rows: four children for the seeded data.
        // Clicking the icon at 0 opens the first entry's link and the text at 3 opens the
        // second's, so both icons and titles carry links.
        ViewGroup apps = (ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
        assertEquals(4, apps.getChildCount());
        assertTrue(apps.getChildAt(0) instanceof ImageView);
        assertEquals("Daily Panchang", ((TextView) apps.getChildAt(1)).getText().toString());
        assertEquals("Hindi Calendar", ((TextView) apps.getChildAt(3)).getText().toString());
        apps.getChildAt(0).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, first.getAction());
        assertTrue(first.getDataString().endsWith("example.panchang"));
        apps.getChildAt(3).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("example.calendar"));
    }

    private static ListView showAnswers(FullscreenActivity activity) {
        press(activity.switchRadio1);
        // Waits for the progress dialog to close before reading the latest dialog, which is then
        // expected to be the answers list.
        waitFor(() -> !activity.prgDialog.isShowing());
        ListView list = (ListView) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
        // Row 0 is a fixed header from a string resource, so questions start at position 1.
        assertEquals(activity.getString(2131755043), ((TextView) list.getChildAt(0)).getText().toString());
        return list;
    }

    @Test
    public void answersShowSocialSourcesThenUserQueriesAndTheirAnswers() {
        FullscreenActivity activity = launch();
        ListView list = showAnswers(activity);
        assertEquals("शादी कब होगी?", list.getItemAtPosition(1));
        // performItemClick with a null view still fires the list's item listener for that
        // position.
        list.performItemClick(null, 1, 0);
        assertEquals("अगले वर्ष।", message());
        list.performItemClick(null, 2, 0);
        // Row 2 has no answer in the seeded data and shows the fallback message.
        assertEquals("This question has no answer yet.", message());
        // With socialSources empty, reopening leaves only the header and the user queries: a count
        // of 2 means one user query after the header.
        activity.socialSources.clear();
        list = showAnswers(activity);
        assertEquals(2, list.getCount());
        assertEquals("Will I get a job?", list.getItemAtPosition(1));
        list.performItemClick(null, 1, 0);
        assertEquals("Yes, within six months.", message());
    }
}
