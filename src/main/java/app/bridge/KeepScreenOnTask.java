/*
 * Applies a stored keep-screen-on flag to a GL2JNISurfaceView when run; while the flag is set, the
 * screen stays on as long as that view is visible.
 */
package app.bridge;

import com.sellerex.titan.GL2JNISurfaceView;

public final class KeepScreenOnTask implements Runnable {
    public final GL2JNISurfaceView view;
    public final boolean keepScreenOn;

    public KeepScreenOnTask(GL2JNISurfaceView view, boolean keepScreenOn) {
        this.view = view;
        this.keepScreenOn = keepScreenOn;
    }


    @Override
    public final void run() {
        view.setKeepScreenOn(keepScreenOn);
    }
}
