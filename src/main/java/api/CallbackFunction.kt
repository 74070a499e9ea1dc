/*
 * Function object whose behaviour is chosen by kind: kind 1 expects Unit and returns the result of
 * refreshing the shared profile service, while every other kind casts its input to Exception and
 * returns Unit.
 */
package api

import com.sellerex.id.SupercellId

class CallbackFunction(val kind: Int) : (Any?) -> Any {
    override fun invoke(e: Any?): Any = when (kind) {
        0 -> {
            e as Exception
            // Builds the error description
            e.localizedMessage ?: e::class.simpleName
            Unit
        }
        1 -> {
            e as Unit
            SupercellId.sharedServices.profile.refresh()
        }
        else -> {
            e as Exception
            Unit
        }
    }

    companion object {
        @JvmField
        val LOG_ERRORS = CallbackFunction(0)
        @JvmField
        val GET_ACCOUNT_SERVICE = CallbackFunction(1)
        @JvmField
        val IGNORE_ERRORS = CallbackFunction(2)
    }
}
