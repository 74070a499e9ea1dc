// Stand-in for the billing library's client (ProductDetails-era internals, which no served billing jar
// holds; billing 4.0.0 is served). The game's store drives the connection and the purchase flow
// itself; this client keeps the state it reads, runs requests against the bound billing service
// (com.android.vending.billing.InAppBillingService) on a worker thread and reports to the listeners
// on the main thread.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import app.bridge.PurchaseResultHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class b_2 {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a;
    /** The library version sent to the billing service. */
    public final String b = "stand-in";
    /** The main thread, where results are reported. */
    public final Handler c = new Handler(Looper.getMainLooper());
    /** The purchases-updated receiver and its registration. */
    public final p0_2 d;
    public final Context e;
    public b0_2 g;
    /** What the connected service supports: subscriptions, extra params, and the newer request kinds. */
    public boolean h, j, k, l, m, n, o, p, q;
    /** The bound billing service, while connected. */
    public InAppBillingService i;
    private final ExecutorService worker = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    public b_2(boolean enablePendingPurchases, Context context, PurchaseResultHandler listener) {
        e = context.getApplicationContext();
        d = new p0_2(e, listener);
    }

    /** Whether the client is connected to the billing service. */
    public boolean a() {
        return a == 2 && i != null;
    }

    /** Queries the details of the products asked for; the callback gets them on the main thread. */
    public void b(r_2 params, com.google.protobuf.r_2 callback) {
        if (!a()) {
            callback.a(g0_2.h, new ArrayList<>());
            return;
        }
        InAppBillingService service = i;
        Callable<Void> query = () -> {
            List<o_2> details = new ArrayList<>();
            for (q_2 product : params.a) {
                details.add(new o_2(service.productDetails(product.a, product.b)));
            }
            c.post(() -> callback.a(g0_2.g, details));
            return null;
        };
        if (f(query, 30000L, () -> callback.a(g0_2.i, new ArrayList<>()), c()) == null) {
            callback.a(e(), new ArrayList<>());
        }
    }

    /** The handler that results are reported on. */
    public Handler c() {
        return c;
    }

    /** Reports a purchase flow's failure to the purchases-updated listener. */
    public void d(h_2 result) {
        d.b.a.onPurchasesUpdated(result.asBillingResult(), null);
    }

    /** The result for a request that could not be run. */
    public h_2 e() {
        return a() ? g0_2.i : g0_2.h;
    }

    /**
     * Runs the request on a worker thread. Unless it is done by 95% of the timeout, it is cancelled
     * and onTimeout runs on the handler. Null when the request can't be run.
     */
    public Future f(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future future;
        try {
            future = worker.submit(callable);
        } catch (RejectedExecutionException rejected) {
            return null;
        }
        if (onTimeout != null) {
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis * 95 / 100);
        }
        return future;
    }
}
