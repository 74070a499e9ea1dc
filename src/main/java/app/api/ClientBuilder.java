/*
 * Abstract factory that builds a typed client from context, looper, settings, options and
 * connection listeners. A subclass overrides the first overload, and the deprecated overload
 * forwards legacy listeners to it.
 */
package app.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.Api.Client;

public abstract class ClientBuilder<T extends Client, O> extends ClientBuilderBase<T, O> {
    /**
     * Throws unless a subclass overrides it, so every concrete builder must supply this overload.
     */
    public T buildClient(Context context, Looper looper, ClientSettings clientSettings, O o, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    @Deprecated
    public T buildClient(Context context, Looper looper, ClientSettings clientSettings, O o, LegacyConnectionCallbacks legacyConnectionCallbacks, LegacyConnectionFailedListener legacyConnectionFailedListener) {
        // The casts are upcasts because the legacy interfaces extend these types, so they never
        // fail. They also pick the other overload; without them, overload resolution would select
        // this method again and recurse.
        return buildClient(context, looper, clientSettings, o, (ConnectionCallbacks) legacyConnectionCallbacks, (OnConnectionFailedListener) legacyConnectionFailedListener);
    }
}
