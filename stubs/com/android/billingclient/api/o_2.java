// Stand-in for the billing library's product details (ProductDetails-era internals, not served; billing
// 4.0.0 is), read from the JSON the billing service answers with.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class o_2 {
    public final JSONObject b;
    /** The product id. */
    public final String c;
    /** The product type ("inapp", "subs"). */
    public final String d;
    /** The title. */
    public final String e;
    /** The description. */
    public final String f;
    /** The details token, or "". */
    public final String h;
    /** The token of the first subscription offer, or null (one-time products). */
    public final String i;
    private final OneTimeOffer offer;

    public o_2(String json) throws JSONException {
        b = new JSONObject(json);
        c = b.getString("productId");
        d = b.getString("type");
        e = b.optString("title");
        f = b.optString("description");
        h = b.optString("skuDetailsToken");
        JSONObject offerJson = b.optJSONObject("oneTimePurchaseOfferDetails");
        offer = offerJson == null ? null : new OneTimeOffer(offerJson);
        JSONObject subscriptionOffer = b.has("subscriptionOfferDetails") ? b.getJSONArray("subscriptionOfferDetails").optJSONObject(0) : null;
        i = subscriptionOffer == null ? null : subscriptionOffer.getString("offerIdToken");
    }

    /** The one-time purchase offer, or null (subscriptions). */
    public OneTimeOffer a() {
        return offer;
    }

    public static final class OneTimeOffer {
        /** The formatted price, or "". */
        public final String a;
        /** The offer token. */
        public final String c;

        OneTimeOffer(JSONObject json) throws JSONException {
            a = json.optString("formattedPrice");
            c = json.getString("offerIdToken");
        }
    }
}
