/*
 * Deprecated marker extending OnConnectionFailedListener with no added methods; ClientBuilder
 * upcasts it.
 */
package app.api;

import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

@Deprecated
public interface LegacyConnectionFailedListener extends OnConnectionFailedListener {
}
