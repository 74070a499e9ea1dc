/*
 * Runnable that sets objPtr on the given id object to 0 when run.
 */
package app.bridge;

import com.sellerex.titan.SupercellId;

public final class ResetIdTask implements Runnable {
    public final SupercellId id;

    public ResetIdTask(SupercellId id) {
        this.id = id;
    }

    @Override
    public final void run() {
        this.id.objPtr = 0L;
    }
}
