/*
 * Keeps the user id and message exactly as the game passed them and hands both, unchanged, to
 * SupercellId.INSTANCE.createFriendRequest when run.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

/**
 * Passes the game's friend request, both strings as the game gave them, to the Supercell ID SDK.
 */
public final class CreateFriendRequestTask implements Runnable {
    public final String userId;
    public final String message;

    public CreateFriendRequestTask(String userId, String message) {
        this.userId = userId;
        this.message = message;
    }

    @Override
    public final void run() {
        SupercellId.INSTANCE.createFriendRequest(userId, message);
    }
}
