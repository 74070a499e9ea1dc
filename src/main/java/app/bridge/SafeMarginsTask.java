/*
 * Runnable that reads the safe insets from a display cutout and passes them to
 * GameApp.setSafeMargins in the order bottom, top, left, right.
 */
package app.bridge;

import android.view.DisplayCutout;

import com.sellerex.titan.GameApp;

public final class SafeMarginsTask implements Runnable {

    public final DisplayCutout cutout;

    public SafeMarginsTask(DisplayCutout cutout) {
        this.cutout = cutout;
    }

    @Override
    public final void run() {
        DisplayCutout dc = this.cutout;
        GameApp.setSafeMargins(
                dc.getSafeInsetBottom(),
                dc.getSafeInsetTop(),
                dc.getSafeInsetLeft(),
                dc.getSafeInsetRight()
        );
    }
}
