package app.analytics

/**
 * The session's analytics (SupercellIdSession.sessionCache). The SDK sends no events anywhere.
 */
class Analytics {

    fun logEvent(category: String, action: String?, value: Long? = null) {
        // Intentionally does nothing with the event.
    }

    fun trackScreen(screen: String) {
        // Intentionally does nothing with the screen.
    }

    companion object {
        /**
         * Java callers use this as a static method, not through INSTANCE.
         */
        @JvmStatic
        fun logEvent(analytics: Analytics, category: String, action: String?, value: Long? = null, pv: Int = 0) {
            analytics.logEvent(category, action, value)
        }
    }
}
