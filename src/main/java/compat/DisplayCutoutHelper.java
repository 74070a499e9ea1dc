/*
 * Reads a window insets' display cutout behind an SDK check, so it can be called on every API
 * level.
 */
package compat;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * The display cutout of window insets on API 28 and up; older versions have none.
 */
public final class DisplayCutoutHelper {

    public static DisplayCutout getDisplayCutout(WindowInsets insets) {
        // Callers must treat null as no cutout, both below 28 and when the insets carry none.
        if (Build.VERSION.SDK_INT >= 28) {
            return insets.getDisplayCutout();
        }
        return null;
    }
}
