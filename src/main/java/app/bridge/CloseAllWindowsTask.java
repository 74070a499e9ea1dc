/*
 * Runnable that asks the shared id singleton to close all of its windows.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

public final class CloseAllWindowsTask implements Runnable {
    @Override
    public final void run() {
        SupercellId.INSTANCE.closeAllWindows();
    }
}
