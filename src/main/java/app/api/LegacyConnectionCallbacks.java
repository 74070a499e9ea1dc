/*
 * Deprecated marker extending ConnectionCallbacks with no added methods; ClientBuilder upcasts it.
 */
package app.api;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;

@Deprecated
public interface LegacyConnectionCallbacks extends ConnectionCallbacks {
}
