// Stand-in for the billing library's purchases-updated receiver (ProductDetails-era internals, not
// served; billing 4.0.0 is): the billing service's purchases-updated broadcast becomes a purchase
// update for the listener, with the served library's BillingResult and Purchase.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

import app.bridge.PurchaseResultHandler;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class o0_2 extends BroadcastReceiver {
    public final PurchaseResultHandler a;
    /** Whether the receiver is registered. */
    public boolean b;
    public final p0_2 c;

    public o0_2(p0_2 manager, PurchaseResultHandler listener) {
        c = manager;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!InAppBillingService.PURCHASES_UPDATED.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        h_2 result = g0_2.a(zzb.zzb(extras, "BillingBroadcastManager"), zzb.zzk(extras, "BillingBroadcastManager"));
        a.onPurchasesUpdated(result.asBillingResult(), a(extras));
    }

    /** The purchases a service's bundle lists, with their signatures; entries that don't parse are left out. */
    public static List<Purchase> a(Bundle bundle) {
        List<Purchase> purchases = new ArrayList<>();
        List<String> data = bundle == null ? null : bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        List<String> signatures = bundle == null ? null : bundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data == null || signatures == null) {
            return purchases;
        }
        for (int index = 0; index < data.size() && index < signatures.size(); index++) {
            try {
                purchases.add(new Purchase(data.get(index), signatures.get(index)));
            } catch (JSONException e) {
                zzb.zzp("BillingBroadcastManager", "Got an exception trying to decode the purchase.", e);
            }
        }
        return purchases;
    }
}
