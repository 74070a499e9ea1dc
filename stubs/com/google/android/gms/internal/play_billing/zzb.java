// Stand-in for the billing library's logging and bundle helper of its ProductDetails-era internals
// (com.google.android.gms.internal.play_billing.zzb as the game's store calls it; not served). It
// replaces billing 4.0.0's class of this name, which only 4.0.0's own BillingClientImpl reaches and
// nothing in the build creates.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.f_2;

public final class zzb {
    private zzb() {
    }

    public static void zzn(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzo(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzp(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    /** The response code a billing service's bundle carries; ERROR for none. */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzo(tag, "Unexpected null bundle received.");
            return BillingResponseCode.ERROR;
        }
        // A bundle without RESPONSE_CODE gives ERROR in this stub, unlike the billing library,
        // which logs it and assumes OK.
        return bundle.getInt("RESPONSE_CODE", BillingResponseCode.ERROR);
    }

    /** The debug message a billing service's bundle carries, or "". */
    public static String zzk(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }

    /** The extras of a purchase flow request: the library version and the account id, if any. */
    public static Bundle zzf(f_2 params, boolean k, boolean p, boolean q, String libraryVersion) {
        Bundle extras = new Bundle();
        extras.putString("playBillingLibraryVersion", libraryVersion);
        if (params.b != null) {
            extras.putString("accountId", params.b);
        }
        return extras;
    }
}
