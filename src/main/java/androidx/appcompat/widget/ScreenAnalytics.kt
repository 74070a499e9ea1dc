/*
 * Forwards a screen event to the session cache's logger and passes on only the category and the
 * action.
 */
package androidx.appcompat.widget

import com.sellerex.id.SupercellId

/**
 * Analytics events of the SDK's screens. Callers pass the facade, the category (screen or dialog
 * name) and the action; the label and the last int (which arguments were left to their defaults)
 * carry nothing further. The event goes to the session's analytics.
 */
object ScreenAnalytics {
    @JvmStatic
    @JvmOverloads
    fun logEvent(sdk: SupercellId, category: String, action: String?, label: String? = null, defaults: Int = 0) {
        sdk.sharedServices.sessionCache.logEvent(category, action)
    }
}
