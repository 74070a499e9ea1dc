/*
 * Records the billing connection's result on PurchaseManagerGoogle. Only when result.a is 0 does
 * it mark the store initialized and query the owned purchases.
 */
package com.google.android.play.core.appupdate;

import com.android.billingclient.api.h_2;
import com.sellerex.titan.PurchaseManagerGoogle;

/**
 * Hears how the store's connection to the billing service ends. The result becomes the store's
 * billingResult, so isReady follows it; once connected the store is initialized and asks for the
 * purchases it owns.
 */
public final class v_2 {
    public final PurchaseManagerGoogle manager;

    public v_2(PurchaseManagerGoogle manager) {
        this.manager = manager;
    }

    public final void c(h_2 result) {
        // billingResult is stored on every outcome and before the query, so the store also
        // reflects a failed connection.
        manager.billingResult = result;
        if (result.a == 0) {
            manager.initialized = true;
            manager.queryInAppPurchases();
        }
    }
}
