/*
 * Replaces an ApiException with message "expired" by a renamed one; any other exception passes
 * through unchanged.
 */
package api

val ErrorHandlerRef: (Exception) -> Exception = { exception ->
    if (exception is ApiException && exception.message == "expired") {
        ApiException("enable_account_protection_expired")
    } else {
        exception
    }
}
