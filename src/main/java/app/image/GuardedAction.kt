/*
 * Acts as one of two callbacks chosen by kind. Kind 0 treats the argument as an exception, calls
 * the payload function with null and returns Unit. Any other kind looks up the payload account in
 * a result map.
 */
package app.image

import android.util.Log
import api.ApiException
import app.ui.Left
import app.ui.Right
import com.sellerex.id.model.IdSocialAccount

class GuardedAction(private val payload: Any?, private val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {

        return when (kind) {
            0 -> {
                val throwable: Throwable = p as Exception
                Log.getStackTraceString(throwable)
                (payload as (Any?) -> Any?).invoke(null)
                Unit
            }

            else -> {
                val mapping: Map<Any, Any?> = p as Map<Any, Any?>
                // A Left entry yields true, a Right entry's value is thrown, and a missing or
                // other entry throws ApiException("generic").
                when (val result = mapping[payload as IdSocialAccount]) {
                    is Left<*> -> true
                    is Right<*> -> throw result.value as Throwable
                    else -> throw ApiException("generic")
                }
            }
        }
    }
}
