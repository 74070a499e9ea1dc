/*
 * A callback contract for reporting failures; implementers decide where the messages go.
 */
package logging

/**
 * Receives the errors AuthTokenUtils reports (AuthTokenUtils.logger); none is installed by default.
 */
interface ErrorLogger {
    /**
     * exception may be null, so a message can be logged on its own.
     */
    fun logException(tag: String, msg: String, exception: Exception?)

    fun logThrowable(tag: String, msg: String, tr: Throwable)
}
