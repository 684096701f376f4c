/*
 * Covers start-up and the shared services. A first launch loads content from the seeded server,
 * caches it in preferences and asks for the rashi; a later launch reads the cache, and a changed
 * config version drops it. Other tests check the logged notification-permission results, the
 * database client's get, push and failure paths, and interstitial pacing. Results are read from
 * preferences, the Robolectric log, ad view sizes and the window's insets controller.
 */
package com.zenrarix.rashifalvishal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import core.AdHelper;

import database.DatabaseInstance;
import database.DatabaseReference;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends AppTestBase {
    private static AdSize adSize(FullscreenActivity activity, int container) {
        // The container frame's first child is taken as the AdView placed in it.
        return ((AdView) activity.<FrameLayout>findViewById(container).getChildAt(0)).getAdSize();
    }

    @Test
    public void startLoadsAndCachesTheContentAndAsksForTheRashi() {
        FullscreenActivity activity = launch();
        // Icon tags are English rashi names, and the twelfth is pisces.
        assertEquals("pisces", activity.rashiIcon12.getTag());
        assertTrue(activity.prefs.getString("dailyRashi", "").contains("धन लाभ"));
        assertTrue(activity.prefs.getString("knowRashi", "").contains("\"ra\":\"तुला\""));
        assertTrue(activity.prefs.getString("extraKeysAnsers", "").contains("six months"));
        // With no rashi chosen yet, the start shows the Know your rashi prompt and sets
        // knowRashiBool.
        assertEquals("Know your rashi", title());
        assertTrue(activity.prefs.getBoolean("knowRashiBool", false));
        WindowInsetsController bars = activity.getWindow().getInsetsController();
        assertEquals(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE, bars.getSystemBarsBehavior());
        // The system bars are hidden: no system-bar type stays requested as visible, and a swipe
        // shows them briefly.
        assertEquals(0, bars.getRequestedVisibleTypes() & WindowInsets.Type.systemBars());
        assertEquals("Subscribed to notifications", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        // One container holds a medium rectangle ad and the other a banner.
        assertSame(AdSize.MEDIUM_RECTANGLE, adSize(activity, 2131230787));
        assertSame(AdSize.BANNER, adSize(activity, 2131230788));
        // The start stores the remote config version, which is 10 in the seeded data.
        assertEquals(10, activity.prefs.getInt("appRefreshEventVersion", 0));
    }

    @Test
    public void cachedStartReadsPrefsAndNeitherAnUnchangedConfigNorResumeDropsThem() {
        launch();
        // A second activity built after the first launch finds the content in prefs. It shows no
        // loading dialog and fills its maps from there; crossMap has 3 entries.
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        assertFalse(activity.dialog.isShowing());
        assertTrue(activity.dailyRashiMap.get("मेष").contains("धन लाभ"));
        assertEquals(3, activity.crossMap.size());
        // A relaunch with an unchanged version keeps the cache.
        launch();
        assertTrue(activity.prefs.contains("dailyRashi"));
        // A stale version of 4, then pause and resume: the config answer rewrites the version to
        // 10 yet leaves dailyRashi in place.
        activity.prefsEditor.putInt("appRefreshEventVersion", 4).commit();
        controller.pause().resume();
        // Requests are answered in order, so this answer means the resume's config request has
        // been handled.
        answer(DatabaseInstance.getInstance().getReference("RemoteConfig")::addValueListener);
        assertEquals(10, activity.prefs.getInt("appRefreshEventVersion", 0));
        assertTrue(activity.prefs.contains("dailyRashi"));
    }

    @Test
    public void changedConfigDropsTheCachedContentAtStart() {
        // Version 4 in prefs differs from the remote 10, so launch drops the cached keys,
        // including the crossMap seeded here.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit()
                .putInt("appRefreshEventVersion", 4).putString("crossMap", "{}").commit();
        FullscreenActivity activity = launch();
        assertFalse(activity.prefs.contains("dailyRashi"));
        assertFalse(activity.prefs.contains("crossMap"));
    }

    @Test
    public void notificationPermissionIsRequestedAndItsResultsLogged() {
        FullscreenActivity activity = launch();
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permission = {android.Manifest.permission.POST_NOTIFICATIONS};
        // The two results are logged in order, so the last two log lines are granted, then denied.
        activity.onRequestPermissionsResult(1001, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        activity.onRequestPermissionsResult(1001, permission, new int[]{PackageManager.PERMISSION_DENIED});
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PermissionHelper");
        assertEquals("Notification permission granted.", logs.get(logs.size() - 2).msg);
        assertEquals("Notification permission denied.", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void databaseGetReadsANodeOrNullPostAddsAChildAndFailuresAreReported() throws Exception {
        // Uses the database client directly, without launching an activity.
        DatabaseReference daily = DatabaseInstance.getInstance().getReference("DailyRashi");
        assertTrue(((String) answer(daily.child("वृष")::addValueListener)).endsWith("<en>Stay with your family.</en>"));
        // A missing node answers JSONObject.NULL.
        assertEquals(JSONObject.NULL, answer(daily.child("मीन")::addValueListener));
        DatabaseReference queries = DatabaseInstance.getInstance().getReference("UserQueries");
        JSONObject question = new JSONObject().put("question", "Q?");
        // push answers the server's {"name": key} object; that key reads the new child back.
        JSONObject pushed = (JSONObject) answer(listener -> queries.push(question, listener));
        assertEquals("Q?", ((JSONObject) answer(queries.child(pushed.getString("name"))::addValueListener)).getString("question"));
        // With the server stopped, the next request ends in onCancelled with an exception.
        server.stop();
        assertTrue(answer(daily::addValueListener) instanceof Exception);
    }

    @Test
    public void interstitialPacing() {
        FullscreenActivity activity = launch();
        // After one click no ad is kept, and two more clicks log no show; the fourth click logs
        // exactly one show.
        activity.onClick(activity.rashiIcon1);
        assertNull(AdHelper.interstitialAd);
        activity.onClick(activity.rashiIcon1);
        activity.onClick(activity.rashiIcon1);
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        activity.onClick(activity.rashiIcon1);
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        AdHelper.interstitialAd = null;
        // With the stored version reset to 0, two more clicks leave no interstitial loaded.
        activity.prefsEditor.putInt("appRefreshEventVersion", 0).commit();
        activity.onClick(activity.rashiIcon1);
        activity.onClick(activity.rashiIcon1);
        assertNull(AdHelper.interstitialAd);
    }
}
