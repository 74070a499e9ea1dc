/*
 * Supplies the notification auto-dismiss delay from remote configuration, falling back to 15000
 * when the key has no value.
 */
package app.notifications

import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId

internal object NotificationAutoDismissDelay : () -> Long {

    override fun invoke(): Long =
        SupercellId.getRemoteConfigurationLongOrNull(RemoteConfigKey.NOTIFICATION_AUTO_DISMISS_DELAY) ?: 15000L
}
