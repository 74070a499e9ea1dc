/*
 * Reads ApiClient's log tag and the exception's message, falling back to its class name.
 */
package api

object ExceptionLogFunction : (Exception) -> Unit {
    override fun invoke(e: Exception) {
        val logTag: String? = ApiClient.logTag
        val tag: String? = e.localizedMessage ?: e::class.simpleName
    }
}
