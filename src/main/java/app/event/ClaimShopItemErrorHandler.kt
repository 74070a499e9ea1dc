/*
 * Error callback for a shop-item claim that reports the failure to the delegate as the normalized
 * error's ingame key, with no claim token.
 */
package app.event

import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError
import app.ui.toNormalizedError
import kotlin.jvm.internal.Lambda

internal class ClaimShopItemErrorHandler(val scidToken: String, val shopItemId: String) : Lambda<Unit>(1), (Exception) -> Unit {
    override fun invoke(error: Exception) {
        // Comparing tokens drops the report when the signed-in account has changed or signed out
        // since the claim began.
        if (scidToken == SupercellId.sharedServices.currentAccount?.scidToken) {
            val error2 = error.toNormalizedError()
            SupercellId.delegate?.claimShopItemResult(shopItemId, null, error2.ingameKey)
        }
    }
}
