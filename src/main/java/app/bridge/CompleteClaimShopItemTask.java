/*
 * When run, hands the stored claim token to SupercellId.INSTANCE.completeClaimShopItem.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

/**
 * Tells the Supercell ID SDK that the game has delivered a claimed shop item.
 */
public final class CompleteClaimShopItemTask implements Runnable {
    public final String claimToken;

    public CompleteClaimShopItemTask(String claimToken) {
        this.claimToken = claimToken;
    }

    @Override
    public final void run() {
        SupercellId.INSTANCE.completeClaimShopItem(claimToken);
    }
}
