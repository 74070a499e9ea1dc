/*
 * Bundles three shared callbacks behind one function type, chosen by kind. Kinds 0 and 1 take an
 * Exception, and kind 2 takes a String and starts an image load from it.
 */
package api

import app.ui.AsyncUtils
import app.ui.BitmapValidator
import app.ui.CoroutineUtils
import app.ui.DecodeStreamReference
import app.ui.ImageLoader
import com.sellerex.id.SupercellId

class CallbackLambda(val kind: Int) : (Any) -> Any {
    companion object {
        @JvmField
        val FORGET_ACCOUNT = CallbackLambda(0)

        @JvmField
        val LOG_OUT = CallbackLambda(1)

        @JvmField
        val LOAD_IMAGE = CallbackLambda(2)
    }

    /**
     * Any kind other than 0 or 1 takes the image path, and a value of the wrong type fails its
     * cast with a ClassCastException.
     */
    override fun invoke(value: Any): Any {
        return when (kind) {
            0, 1 -> {
                handleError(value as Exception)
            }

            else -> {
                ImageLoader.bitmapCache
                // The load is decoded through DecodeStreamReference, and its result is handed to
                // AsyncUtils.thenBackground together with BitmapValidator.
                AsyncUtils.thenBackground(
                    ImageLoader.loadTransformed(value as String, true, DecodeStreamReference),
                    BitmapValidator
                )
            }
        }
    }

    fun handleError(error: Exception) {
        when (kind) {
            0 -> {
                // Only a ProfileException leads to forgetting the account and logging out;
                // postRequest throws one for a 401 answer to a request that carried a token.
                if (error is ProfileException) {
                    ApiClient.logTag
                    // A null errorCode skips the forget step, but logout still runs.
                    error.errorCode?.let { SupercellId.forgetAccountWithScidToken(it) }
                    SupercellId.logout()
                }
            }

            1 -> {
            }
        }
    }
}
