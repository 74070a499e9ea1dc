package app.api;

import internal.ConnectionFailedListener;

/**
 * Adds nothing to ConnectionFailedListener and selects ClientBuilder's deprecated overload.
 */
@Deprecated
public interface LegacyConnectionFailedListener extends ConnectionFailedListener {
}
