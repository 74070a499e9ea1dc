/*
 * Watches window insets and, when they include a display cutout, queues a SafeMarginsTask through
 * runOnView to update the game's safe margins. The insets are returned unchanged, not consumed.
 */
package app.bridge;

import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.sellerex.titan.GameApp;
import compat.DisplayCutoutHelper;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final GameApp app;

    public WindowInsetsListener(GameApp app) {
        this.app = app;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        DisplayCutout cutout = DisplayCutoutHelper.getDisplayCutout(insets);

        // When no cutout is present, no update is queued.
        if (cutout != null) {
            SafeMarginsTask task = new SafeMarginsTask(cutout);
            app.runOnView(task);
        }

        return insets;
    }
}
