/*
 * Returns a value by id: 0 builds the protection confirm page. Any other id reads the auto-claim
 * delay from remote config and falls back to 10000 when it is unset.
 */
package elsato

import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

class LongConfigFactory(private val id: Int) : () -> Any {

    override fun invoke(): Any {
        return when (id) {
            0 -> EnableProtectionConfirmFragment()
            else -> SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.SHOP_ITEMS_AUTO_CLAIM_DELAY) ?: 10_000L
        }
    }

    companion object {
        val CONFIRM_PAGE = LongConfigFactory(0)
        val AUTO_CLAIM_DELAY = LongConfigFactory(1)
    }
}
