package app.api;

import internal.ConnectionCallbacks;

/**
 * Adds nothing to ConnectionCallbacks and selects ClientBuilder's deprecated overload.
 */
@Deprecated
public interface LegacyConnectionCallbacks extends ConnectionCallbacks {
}
