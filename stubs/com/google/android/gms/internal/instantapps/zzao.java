// Stand-in for Play Instant Apps' package-manager client (com.google.android.gms.internal.instantapps.zzao,
// from play-services-instantapps, which is not served). The instant-app cookie is kept by the
// platform's PackageManager (API 26+); below that there is no cookie.
package com.google.android.gms.internal.instantapps;

import android.content.Context;
import android.os.Build;

public final class zzao {
    private final Context context;

    private zzao(Context context) {
        this.context = context;
    }

    public static zzao zza(Context context, boolean useApplicationContext) {
        return new zzao(useApplicationContext ? context.getApplicationContext() : context);
    }

    public byte[] getInstantAppCookie() {
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        return context.getPackageManager().getInstantAppCookie();
    }

    public boolean setInstantAppCookie(byte[] cookie) {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        // A null cookie clears it.
        context.getPackageManager().updateInstantAppCookie(cookie);
        return true;
    }
}
