/*
 * Deprecated client base in which only isConnected is abstract. connect, disconnect, enqueue,
 * execute and getLooper throw UnsupportedOperationException unless a subclass overrides them. A
 * static, weakly keyed registry can track live instances.
 */
package app.api;

import android.os.Looper;

import com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl;
import com.google.android.gms.common.api.Api.AnyClient;
import com.google.android.gms.common.api.Result;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.annotation.concurrent.GuardedBy;

@Deprecated
public abstract class GoogleApiClient {
    @GuardedBy("sAllClients")
    public static final Set<GoogleApiClient> ALL_CLIENTS = Collections.newSetFromMap(new WeakHashMap());

    public void connect() {
        throw new UnsupportedOperationException();
    }

    public void disconnect() {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isConnected();

    public <A extends AnyClient, R extends Result, T extends ApiMethodImpl<R, A>> T enqueue(T call) {
        throw new UnsupportedOperationException();
    }

    public <A extends AnyClient, T extends ApiMethodImpl<? extends Result, A>> T execute(T call) {
        throw new UnsupportedOperationException();
    }

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

}
