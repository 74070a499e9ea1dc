/*
 * Logs, under the tag PurchaseManagerGoogle, every consume that the billing library did not report
 * as OK. A successful consume produces no log.
 */
package billing;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * Hears how a consume ended. The store has already dropped the purchase; one that stays owned is
 * reported again by the next query of owned purchases, so a failure is only logged.
 */
public final class ConsumeListener implements ConsumeResponseListener {
    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            // The warning holds the response code and the library's debug message; purchaseToken
            // is not logged.
            Log.w("PurchaseManagerGoogle", "Consume failed: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }
}
