/*
 * Converts pixel positions to terminal cell positions and back, snapping them to cell boundaries,
 * and reads the window's display and visible-frame sizes from an Activity. The clamped helpers
 * first limit a position to the display, then convert it to a cell index bounded by a cell count,
 * then scale it back to pixels.
 */
package com.valmenex.terminal.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import com.valmenex.terminal.utils.CrashLogger;

public class ScreenMath {

    public static int multiply(int a, int b) {
        return a * b;
    }


    /**
     * Example: offset 25, display 100, size 10 and vterm 10 give 25/10.0 = 2.5, which rounds to 3,
     * so the result is 30; an offset of -5 gives 0.
     */
    public static int clampedCellOffset(int offset, int display, int size, int vterm) {
        if (offset < 0) {
            offset = 0;
        }
        if (offset >= display) {
            offset = display - 1;
        }

        return multiply(pixelToCellClamped(offset, size, vterm), vterm);
    }

    public static int clampedPixelPosition(int position, int display, int size, int vterm, int xfrac_ofs) {
        if (position < 0) {
            position = 0;
        }
        if (position >= display) {
            position = display - 1;
        }

        // Integer division truncates: position 25, vterm 10 and xfrac_ofs 3 give cell 2, then
        // (int)(20 - 3) + 3 = 20.
        return scaleAndOffset(pixelToCell(position, size, vterm), vterm, xfrac_ofs) + xfrac_ofs;
    }

    public static Rect getDisplaySize(Context context) {
        Rect rect = new Rect();
        try {
            // A context that is not an Activity throws ClassCastException, which is logged and
            // yields null; left and top stay 0.
            rect.right = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            rect.bottom = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
            return rect;
        } catch (Exception e) {
            CrashLogger.Companion.logException(e);
        }
        return null;
    }

    public static Rect getVisibleFrame(Context context) {
        Rect rect = new Rect();
        try {
            ((Activity)context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            return rect;
        } catch (Exception e) {
            CrashLogger.Companion.logException(e);
        }
        return null;
    }

    public static int scaleAndOffset(int val, float scale, float offset) {
        return (int) (val * scale - offset);
    }

    public static int pixelToCellClamped(int val, int cells, int scale) {
        return clampInt(Math.round((val / (float) scale - 0.0f)), 0, cells);
    }

    // integer division before rounding, unlike pixelToCellClamped
    public static int pixelToCell(int val, int cells, int scale) {
        return clampInt(Math.round((val / scale - 0.0f)), 0, cells);
    }

    private static int clampInt(int x, int l, int h) {
        return x < l ? l : (x > h ? h : x);
    }
}
