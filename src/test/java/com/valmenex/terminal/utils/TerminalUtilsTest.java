/*
 * Runs under Robolectric so that Activity, Rect and display metrics work on the JVM. It checks the
 * ScreenMath geometry helpers against fixed numbers and an Activity, and checks LogFormatter's
 * line layout with a pattern.
 */
package com.valmenex.terminal.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TerminalUtilsTest {

    @Test
    public void clampsOffsetsToCells() {
        assertEquals(30, ScreenMath.clampedCellOffset(25, 100, 10, 10));
        assertEquals(0, ScreenMath.clampedCellOffset(-5, 100, 10, 10));
        assertEquals(40, ScreenMath.clampedCellOffset(500, 45, 10, 10));
        assertEquals(20, ScreenMath.clampedPixelPosition(25, 100, 10, 10, 4));
        assertEquals(0, ScreenMath.clampedPixelPosition(-3, 100, 10, 10, 4));
    }

    @Test
    public void displaySizeOfAnActivityOnlyElseNull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect size = ScreenMath.getDisplaySize(activity);
        assertTrue(size.right > 0 && size.bottom > 0);
        // The frame starts at the origin, so its right edge is the width in pixels.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, size.right);
        assertEquals(0, size.left);
        // A plain application context, which is not an Activity, gives null from both helpers.
        assertNull(ScreenMath.getDisplaySize(RuntimeEnvironment.getApplication()));
        assertNull(ScreenMath.getVisibleFrame(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void appendsATaggedLogLine() {
        StringBuilder log = new StringBuilder("start\n");
        LogFormatter.appendLogLine(log, "Mosh", "connected");
        // Cutting off the earlier text shows that appendLogLine appends to the builder and leaves
        // existing content in place.
        String line = log.substring("start\n".length());
        // The pattern requires a timestamp with three millisecond digits, then the tag and
        // message, each closed by a semicolon, and a final newline. The line is also passed as the
        // assertion message, so a failure prints the actual text.
        assertTrue(line, line.matches("\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}; TAG: Mosh;   Message: connected; \n"));
    }
}
