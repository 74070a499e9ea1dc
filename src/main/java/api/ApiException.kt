package api

/**
 * The error code doubles as the exception message, e.g. "generic".
 */
class ApiException(val error: String) : Exception(error)
