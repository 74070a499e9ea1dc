/*
 * Static helpers for notification promotions: clearing stored client state on a background task,
 * and building a PromotionNotification from a protocol promotion.
 */
package app.account.state

import android.content.Context
import app.account.NotificationArgs
import app.account.PromotionNotification
import app.ui.AsyncUtils
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationPromotion

public object NotificationPromotions {
    public fun clearClientState (context: Context) {
        AsyncUtils.launchAsync(ClearClientState(context))
    }

    @JvmStatic
    public fun createPromotion (promotion: NotificationPromotion, args: NotificationArgs): PromotionNotification? {
        // The token and dataJsonUrl must both be non-null and non-empty; if either is missing,
        // null is returned.
        val token = promotion.token?.takeIf { it.length > 0 }
        if (token != null) {
            val dataJsonUrl = promotion.dataJsonUrl?.takeIf { it.length > 0 }
            if (dataJsonUrl != null) {
                // The last argument is always null here.
                return PromotionNotification(dataJsonUrl, token, args, null)
            }
        }
        return null
    }
}
