/*
 * Deferred selection report: when run, it passes the stored start and end offsets unchanged to
 * VirtualKeyboardHandler.inputSelectionChanged.
 */
package app.bridge;

import com.sellerex.titan.VirtualKeyboardHandler;

public final class InputSelectionTask implements Runnable {
    public final int start;
    public final int end;

    public InputSelectionTask(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final void run() {
        VirtualKeyboardHandler.inputSelectionChanged(this.start, this.end);
    }
}
