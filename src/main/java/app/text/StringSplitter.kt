package app.text

/** String checks the onboarding pages call. */
object StringSplitter {
    /** True when the text is empty or only whitespace. */
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}
