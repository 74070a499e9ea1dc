/*
 * Kind 0 takes a claim failure and passes the pending id and the normalized error's ingame key to
 * the delegate's completeClaimShopItemResult, but only if shopToken matches the current account's
 * scidToken.
 */
package app.event

import app.ui.toNormalizedError
import com.sellerex.id.SupercellId
import java.io.Serializable
import kotlin.jvm.internal.Lambda

internal class ShopItemClaimErrorHandler(
    private val shopToken: String,
    private val pendingId: Serializable,
    private val kind: Int
) : Lambda<Any?>(1),
        ((Any?) -> Any?) {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val error = p1 as Exception
                if (shopToken == SupercellId.sharedServices.currentAccount?.scidToken) {
                    SupercellId.delegate?.let {
                        it.completeClaimShopItemResult(
                            pendingId as String,
                            error.toNormalizedError().ingameKey,
                        )
                    }
                }
                Unit
            }
            else -> {
                (p1 as Number).toInt()
                // Kind 1 checks that the argument is a Number, drops the converted value and
                // returns shopToken unchanged.
                shopToken
            }
        }
    }
}
