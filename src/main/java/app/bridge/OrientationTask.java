/*
 * Locks the activity's requested orientation to one side when the app's allowed-rotation mask
 * permits only one of two rotation groups.
 */
package app.bridge;

import com.sellerex.titan.GameApp;

public final class OrientationTask implements Runnable {
    public final GameApp app;

    public OrientationTask(GameApp app){
        this.app = app;
    }

    @Override
    public final void run() {
        int allowedScreenRotations = GameApp.getAllowedScreenRotations();
        // Bits 1 and 2 form one group and bits 4 and 8 the other; for example, a mask of 3 allows
        // only the first group, so 7 (sensor portrait) is requested.
        boolean isSupportedOrientation = (allowedScreenRotations & 1) != 0 || (allowedScreenRotations & 2) != 0;
        boolean isSupportedReverseOrientation = (allowedScreenRotations & 4) != 0 || (allowedScreenRotations & 8) != 0;
        if (isSupportedOrientation && !isSupportedReverseOrientation) {
            app.setRequestedOrientation(7);
        }

        // A mask of 12 requests 6 (sensor landscape); when both groups or neither are allowed, no
        // orientation is requested and the current setting is kept.
        if (isSupportedReverseOrientation && !isSupportedOrientation) {
            app.setRequestedOrientation(6);
        }

    }
}
