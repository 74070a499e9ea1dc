/*
 * Sends query results and store-format results to the same
 * PurchaseResultHandler.onPurchasesUpdated, so owned purchases found by a query go through the
 * path used for new purchase updates.
 */
package app.bridge;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.h_2;

import java.util.List;

/**
 * Hands the result of a query of owned purchases to the same handler as a purchase update, so
 * purchases made while the game was away are recorded like new ones.
 */
public final class BillingPurchaseHandler implements PurchasesResponseListener {
    public final PurchaseResultHandler listener;

    public BillingPurchaseHandler(PurchaseResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        // The result and list are passed on unchanged, including a null or empty list.
        listener.onPurchasesUpdated(billingResult, purchases);
    }

    /** The same, for a result as the store's billing client reports it (code and message). */
    public final void a(h_2 billingResult, List purchases) {
        // Converts the store-format result with asBillingResult, then takes the same path as a
        // query result.
        onQueryPurchasesResponse(billingResult.asBillingResult(), purchases);
    }
}
