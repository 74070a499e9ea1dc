package api

/**
 * The error code doubles as the exception message, e.g. "generic".
 */
class ApiException(val error: String) : Exception(error) {
    /** The error code under the name the account-protection and email pages read it by. */
    val errorCode: String
        get() = error
}
