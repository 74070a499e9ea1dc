/*
 * When run, asks the ID SDK to claim the shop item with the stored product id.
 */
package app.bridge;

import com.sellerex.titan.SupercellId;

/**
 * Starts the claim of one shop item for the game's bridge; the result comes back through the
 * bridge's native callbacks.
 */
public final class SupercellIdDispatchTask implements Runnable {
    public final SupercellId bridge;
    public final String productId;

    public SupercellIdDispatchTask(SupercellId bridge, String productId) {
        this.bridge = bridge;
        this.productId = productId;
    }

    @Override
    public final void run() {
        // Written fully qualified because the imported SupercellId is the game's bridge class, not
        // the SDK object.
        com.sellerex.id.SupercellId.INSTANCE.claimShopItem(productId);
    }
}
