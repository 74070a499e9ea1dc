/*
 * Stores one online flag and passes it to SupercellId.INSTANCE.setOnline when run.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

/**
 * Passes the game's online state to the Supercell ID SDK when run.
 */
public final class SetOnlineTask implements Runnable {
    public final boolean online;

    public SetOnlineTask(boolean online) {
        this.online = online;
    }

    @Override
    public final void run() {
        SupercellId.INSTANCE.setOnline(online);
    }
}
