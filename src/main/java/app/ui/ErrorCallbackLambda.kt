/*
 * Passes a failure on to the portrait loader with the stored index and an empty string, without
 * inspecting the exception.
 */
package app.ui

class ErrorCallbackLambda(
    val value: Int,
    val resultCallback: PortraitCallback,
    val type: PortraitLoader
) : (ProfileRules, Exception) -> Unit {

    override fun invoke(receiver: ProfileRules, exception: Exception) {
        type(value, "")
    }
}
