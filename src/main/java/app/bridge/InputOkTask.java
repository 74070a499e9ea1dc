/*
 * Runnable that reports an OK press to VirtualKeyboardHandler.inputOkPressed when run.
 */
package app.bridge;

import com.sellerex.titan.VirtualKeyboardHandler;

public final class InputOkTask implements Runnable {

    @Override
    public final void run() {
        VirtualKeyboardHandler.inputOkPressed();
    }
}
