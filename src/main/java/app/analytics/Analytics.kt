package app.analytics

object Analytics{
    /**
     * Java callers use this as a static method, not through INSTANCE.
     */
    @JvmStatic
    fun logEvent(analytics: Analytics, category: String, action: String?, value: Long?, pv: Int){
        // Intentionally does nothing with the event.
    }
}
