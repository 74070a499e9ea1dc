/*
 * When run, calls SupercellId.INSTANCE.preload.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

/**
 * Asks the Supercell ID SDK to preload its assets when run.
 */
public final class SupercellIdPreloadTask implements Runnable {
    @Override
    public final void run() {
        SupercellId.INSTANCE.preload();
    }
}
