/*
 * Deferred call that passes a text snapshot, fixed when the task is created, to
 * VirtualKeyboardHandler.inputTextChanged.
 */
package app.bridge;

import com.sellerex.titan.VirtualKeyboardHandler;

public final class VirtualKeyboardTextTask implements Runnable {
    public final String text;
    public VirtualKeyboardTextTask(String text) {
        this.text = text;
    }

    @Override
    public final void run() {
        VirtualKeyboardHandler.inputTextChanged(this.text);
    }
}
