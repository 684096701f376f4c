/*
 * Before each test, a fresh StubDatabaseServer is seeded from the JSON file and its address is
 * published through the database.url system property; the static interstitial ad is also cleared.
 * After each test the server is stopped. Helpers launch the activity and wait until its start-up
 * requests are answered. Others wait on one database answer or any condition by polling while
 * running main-looper work, send touches, and read or click the latest alert dialog.
 */
package com.zenrarix.rashifalvishal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GravityCompat;

import core.AdHelper;

import database.DatabaseInstance;
import database.ValueListener;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import server.StubDatabaseServer;

/** Each test runs against a fresh stub server seeded from stubs/data.json. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubDatabaseServer server;
    protected ActivityController<FullscreenActivity> controller;

    @Before
    public void startServer() throws Exception {
        server = new StubDatabaseServer("stubs/data.json");
        // Set for every test because each server binds a new free port, so the address changes
        // from test to test.
        System.setProperty("database.url", server.url());
        // The field is static and so survives from test to test in one JVM; clearing it stops one
        // test's loaded ad from changing the next test's pacing.
        AdHelper.interstitialAd = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected FullscreenActivity launch() {
        // setup() takes the activity through create, start, resume and visible. The controller is
        // kept so tests can drive later lifecycle steps such as pause and resume.
        FullscreenActivity activity = (controller = Robolectric.buildActivity(FullscreenActivity.class).setup()).get();
        waitFor(() -> !activity.dialog.isShowing());
        // Requests are answered in order: once this one is, all of the start's answers are handled.
        answer(DatabaseInstance.getInstance().getReference("RemoteConfig")::addValueListener);
        return activity;
    }

    /** Waits for the answer to one database request: its value, or the error. */
    protected static Object answer(Consumer<ValueListener> request) {
        // A one-element array lets the anonymous listener hand the result back, because a captured
        // local must be effectively final; null here means no answer yet.
        Object[] answer = new Object[1];
        request.accept(new ValueListener() {
            @Override
            public void onDataChange(String key, Object value) {
                answer[0] = value;
            }

            @Override
            public void onCancelled(Exception error) {
                answer[0] = error;
            }
        });
        // A missing node still ends the wait, since it arrives as JSONObject.NULL rather than null
        // (StartTest relies on this).
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds. Each round sleeps 10 ms of real time so network threads can
        // progress, then runs main-looper tasks due within the next 50 ms. A condition that is
        // already true returns at once, without sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** Runs the drawer's slide to its end: Robolectric does not draw it. */
    protected static void waitForDrawer(FullscreenActivity activity, boolean open) {
        // computeScroll steps the slide on each round. Both the open state and the visibility must
        // match, so a drawer still half-way does not count as done.
        waitFor(() -> {
            activity.drawerLayout.computeScroll();
            return activity.drawerLayout.isDrawerOpen(GravityCompat.START) == open
                    && activity.drawerLayout.isDrawerVisible(GravityCompat.START) == open;
        });
    }

    protected static void touch(View view, int action) {
        // Sends one event at (0,0) with zero times, then runs the looper so that any work the
        // touch posted is done before the test checks.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        ShadowLooper.idleMainLooper();
    }

    protected static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
    }

    protected static AlertDialog dialog() {
        // Returns the latest alert dialog created, which may already be dismissed; title(),
        // message() and click() all act on it.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String title() {
        return String.valueOf(shadowOf(dialog()).getTitle());
    }

    protected static String message() {
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    protected static void click(int button) {
        // button is an AlertDialog.BUTTON_ constant; running the looper afterwards lets the
        // click's effects settle.
        dialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}
