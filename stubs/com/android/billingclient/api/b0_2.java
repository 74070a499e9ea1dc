// Stand-in for the billing library's connection to the billing service (ProductDetails-era internals,
// not served; billing 4.0.0 is). Connected to the stand-in service, the client supports every
// request kind; any other binder is no billing service it can talk to.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.InAppBillingService;
import com.google.android.play.core.appupdate.v_2;

public final class b0_2 implements ServiceConnection {
    public final b_2 a;
    public final v_2 b;

    public b0_2(b_2 client, v_2 listener) {
        a = client;
        b = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (!(binder instanceof InAppBillingService)) {
            a.a = 0;
            b.c(g0_2.b);
            return;
        }
        a.i = (InAppBillingService) binder;
        a.h = a.j = a.k = a.l = a.m = a.n = a.o = a.p = a.q = true;
        a.a = 2;
        b.c(g0_2.g);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        a.i = null;
        a.a = 0;
        b.c(g0_2.h);
    }
}
