/*
 * When run, calls SupercellId.INSTANCE.requestProfileInfo.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

/**
 * Asks the Supercell ID SDK for the current profile's info when run.
 */
public final class RequestProfileInfoTask implements Runnable {
    @Override
    public final void run() {
        SupercellId.INSTANCE.requestProfileInfo();
    }
}
