/*
 * Deferred call that reports an OK press to VirtualKeyboardHandler.inputOkPressed.
 */
package app.bridge;

import com.sellerex.titan.VirtualKeyboardHandler;

public final class VirtualKeyboardOkTask implements Runnable {
    @Override
    public final void run() {
        VirtualKeyboardHandler.inputOkPressed();
    }
}
