/*
 * Runnable that hands its stored account id to the accountBound call on the shared id singleton
 * whenever it is run.
 */
package app.bridge;

import com.sellerex.id.SupercellId;

public final class AccountBoundTask implements Runnable {
    public final String accountId;

    public AccountBoundTask(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public final void run() {
        String id = this.accountId;
        SupercellId.INSTANCE.accountBound(id);
    }
}
