/*
 * When run, calls SupercellId.INSTANCE.requestConnectedGames.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

/**
 * Asks the Supercell ID SDK for the account's connected games when run.
 */
public final class RequestConnectedGamesTask implements Runnable {
    @Override
    public final void run() {
        SupercellId.INSTANCE.requestConnectedGames();
    }
}
