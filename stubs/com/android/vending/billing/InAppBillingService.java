// Stand-in for the Play Store's billing service (com.android.vending's in-app billing service), the
// binder the billing client gets when it binds to the store. No store is reachable and nobody pays:
// product details name the products asked for (id and type, no price), a purchase flow ends unpaid,
// and the service holds no purchases. Only markPaid, which a test calls in the buyer's place, makes
// one; it is reported like a purchase the store completed and stays owned until consumed.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class InAppBillingService extends Binder {
    public static final String PACKAGE = "com.android.vending";
    public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";

    private final Context context;
    /** Owned purchases by token: the purchase's JSON. */
    private final Map<String, String> owned = new LinkedHashMap<>();

    public InAppBillingService(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The details of one product as JSON: its id and type, titled by its id, with one offer. */
    public String productDetails(String productId, String type) throws JSONException {
        JSONObject details = new JSONObject().put("productId", productId).put("type", type).put("title", productId);
        JSONObject offer = new JSONObject().put("offerIdToken", type + ":" + productId);
        if ("inapp".equals(type)) {
            details.put("oneTimePurchaseOfferDetails", offer);
        } else {
            details.put("subscriptionOfferDetails", new JSONArray().put(offer));
        }
        return details.toString();
    }

    /** Answers a purchase flow: nobody pays here, so it ends without a purchase. */
    public Bundle getBuyIntent(String productId, String type, Bundle extras) {
        // The extras are ignored and the bundle holds no buy intent, unlike the Play Store's
        // service, which answers OK with a pending intent under BUY_INTENT that opens its purchase
        // screen.
        return result(BillingResponseCode.USER_CANCELED, "No purchase of " + productId + ": the stand-in store takes no payment.");
    }

    /** The owned purchases of the type: their JSON and (empty, unsigned) signatures. */
    public synchronized Bundle getPurchases(String type) {
        Bundle bundle = result(BillingResponseCode.OK, "");
        // The type is ignored, so every owned purchase comes back whatever type is asked, unlike
        // the Play Store's service, which lists only the purchases of the asked type.
        putPurchases(bundle, new ArrayList<>(owned.values()));
        return bundle;
    }

    /** Consumes an owned purchase; an unknown token is not owned. */
    public synchronized int consumePurchase(String purchaseToken) {
        return owned.remove(purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
    }

    /**
     * A test's call in the buyer's place: the product is paid. The purchase is held as owned and
     * reported to the app as purchases updated, as the store does when a purchase completes.
     */
    public void markPaid(String productId) throws JSONException {
        String token = UUID.randomUUID().toString();
        String json = new JSONObject().put("orderId", "order-" + token).put("packageName", context.getPackageName())
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", 0).put("purchaseToken", token).toString();
        synchronized (this) {
            owned.put(token, json);
        }
        ArrayList<String> purchases = new ArrayList<>();
        purchases.add(json);
        Bundle extras = result(BillingResponseCode.OK, "");
        putPurchases(extras, purchases);
        context.sendBroadcast(new Intent(PURCHASES_UPDATED).setPackage(context.getPackageName()).putExtras(extras));
    }

    private static Bundle result(int code, String message) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        bundle.putString("DEBUG_MESSAGE", message);
        return bundle;
    }

    private static void putPurchases(Bundle bundle, ArrayList<String> purchases) {
        ArrayList<String> signatures = new ArrayList<>();
        for (int index = 0; index < purchases.size(); index++) {
            signatures.add("");
        }
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
    }
}
