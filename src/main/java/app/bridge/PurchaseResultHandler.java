/*
 * Applies a billing update to a PurchaseManager. The response code decides which of the manager's
 * lists gets an entry and whether its pending-purchase count drops. Cancels, already-owned results
 * and failures are attributed to the manager's lastProductid, which is then reset to an empty
 * string. Successful purchases become PurchaseInfo records appended to the manager's purchases
 * list. Every decrement of pendingPurchases is clamped at zero.
 */
package app.bridge;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.sellerex.titan.GameApp;
import com.sellerex.titan.PurchaseManager;

import java.util.Iterator;
import java.util.List;

public final class PurchaseResultHandler {
    public final PurchaseManager manager;

    public PurchaseResultHandler(PurchaseManager manager) {
        this.manager = manager;
    }

    /**
     * The purchase list may be null; the success branch then records nothing.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchasesList) {
        int responseCode = billingResult.getResponseCode();
        Purchase purchase;

        if (purchasesList != null) {
            for (Object one : purchasesList) {
                purchase = (Purchase) one;
                String orderId = purchase.getOrderId();
                List skuList = purchase.getSkus();
                StringBuilder nameBuilder = new StringBuilder();
                Iterator iterator = skuList.iterator();

                if (iterator.hasNext()) {
                    while (true) {
                        CharSequence part = (CharSequence) iterator.next();
                        nameBuilder.append(part);

                        if (!iterator.hasNext()) {
                            break;
                        }
                        nameBuilder.append(",");
                    }
                }

                String token = purchase.getPurchaseToken();
                int purchaseState = purchase.getPurchaseState();
            }
        }

        // A user cancel adds the last requested product to cancelledProducts and releases one
        // pending purchase.
        if (responseCode == 1) { //canceled
            this.manager.cancelledProducts.add(this.manager.lastProductid);
            this.manager.lastProductid = "";
            synchronized (this) {
                // Math.max keeps the counter at zero rather than letting it go to -1; the lock is
                // this handler, so it only orders updates made through this same instance.
                this.manager.pendingPurchases = Math.max(this.manager.pendingPurchases - 1, 0);
            }
        } else if (responseCode == 7) { //already owned
            // An already-owned result is stored as a failure carrying the response code, the debug
            // message and the last product id.
            PurchaseManager.BillingProductFailed purchaseError = new PurchaseManager.BillingProductFailed();
            purchaseError.responseCode = billingResult.getResponseCode();
            purchaseError.debugMessage = billingResult.getDebugMessage();
            purchaseError.productId = this.manager.lastProductid;
            this.manager.failedProducts.add(purchaseError);
            this.manager.lastProductid = "";
            synchronized (this) {
                this.manager.pendingPurchases = Math.max(this.manager.pendingPurchases - 1, 0);
            }
        } else if (responseCode == 0 && purchasesList != null) { //successful
            for (Purchase purchaseItem : purchasesList) {
                // Entries lacking the original JSON or the signature are skipped.
                if (purchaseItem.getOriginalJson() != null) {
                    try {
                        if (purchaseItem.getSignature() != null) {
                            String purchaseToken = purchaseItem.getPurchaseToken();
                            List productId = purchaseItem.getSkus();
                            // Purchases with no SKUs or an empty token are dropped. Only the first
                            // SKU is used as the product id, so a purchase listing ["a","b"] is
                            // recorded as "a".
                            if (!productId.isEmpty() && !purchaseToken.isEmpty()) {
                                String id = (String)productId.get(0);
                                PurchaseManager.PurchaseInfo info = new PurchaseManager.PurchaseInfo();
                                info.orderId = purchaseItem.getOrderId();
                                info.productId = id;
                                info.originalJson = purchaseItem.getOriginalJson();
                                info.signature = purchaseItem.getSignature();
                                info.purchaseToken = purchaseToken;
                                PurchaseManager manager = this.manager;
                                // only products that are known, or any product when none are registered
                                if (id != null && !id.isEmpty()
                                        && (manager.products.isEmpty() || manager.products.containsKey(id))) {
                                    int purchaseState = 0;
                                    // Any state other than PENDING, including UNSPECIFIED_STATE,
                                    // maps to 1. Only state 1 is queued and releases a pending
                                    // slot, so a pending purchase leaves the counter unchanged.
                                    if (purchaseItem.getPurchaseState() != Purchase.PurchaseState.PENDING) {
                                        purchaseState = 1;
                                    } else {
                                        purchaseState = 2;
                                    }
                                    if (purchaseState == 1) {
                                        this.manager.purchases.add(info);
                                        synchronized(this) {
                                            this.manager.pendingPurchases = Math.max(this.manager.pendingPurchases - 1, 0);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // The try sits inside the loop, so a failure on one purchase is reported
                        // to the debugger hook and the next purchase is still processed.
                        GameApp.debuggerException(e);
                    }
                }
            }
        }

        // Codes 6 (error) and 3 (billing unavailable) are checked separately from the chain above
        // and recorded like code 7. Other codes, such as 2 or 4, change nothing and leave
        // lastProductid as it was.
        if (responseCode == 6 || responseCode == 3) {
            PurchaseManager.BillingProductFailed purchaseError = new PurchaseManager.BillingProductFailed();
            purchaseError.responseCode = billingResult.getResponseCode();
            purchaseError.debugMessage = billingResult.getDebugMessage();
            purchaseError.productId = this.manager.lastProductid;
            this.manager.failedProducts.add(purchaseError);

            this.manager.lastProductid = "";
            synchronized (this) {
                this.manager.pendingPurchases = Math.max(this.manager.pendingPurchases - 1, 0);
            }
        }
    }
}
