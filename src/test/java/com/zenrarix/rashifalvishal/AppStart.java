/*
 * Launches the app against the seeded server and walks the visible view tree depth-first. It
 * prints each shown text and each icon's tag, then the title of the latest alert dialog if it is
 * still showing, or "none".
 */
package com.zenrarix.rashifalvishal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;

/** The start command (see README), kept out of the test run: prints what the screen shows once loaded. */
public class AppStart extends AppTestBase {
    @Test
    public void start() {
        StringBuilder screen = new StringBuilder("Screen:");
        show(launch().getWindow().getDecorView(), screen);
        System.out.println(screen.append("\nDialog: ").append(dialog().isShowing() ? title() : "none"));
    }

    /**
     * A hidden view stops the walk for its whole subtree, because isShown() is false under any
     * hidden ancestor. A group visits its children in child order. Views that are neither text nor
     * image add nothing.
     */
    private static void show(View view, StringBuilder screen) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                show(((ViewGroup) view).getChildAt(i), screen);
            }
        } else if (view instanceof TextView) {
            screen.append("\n").append(((TextView) view).getText());
        } else if (view instanceof ImageView) {
            screen.append("\n[icon ").append(view.getTag()).append("]");
        }
    }
}
