/*
 * Holds three banner texts, the message and the open and dismiss button labels, each nullable and
 * compared by value, plus a shared table of region keys.
 */
package app.account

class Localization(
    val messageText: String?,
    val openButtonText: String?,
    val dismissButtonText: String?)
{

    override fun toString(): String {
        return "Localization(messageText=$messageText, openButtonText=$openButtonText, dismissButtonText=$dismissButtonText)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Localization) return false

        if (messageText != other.messageText) return false
        if (openButtonText != other.openButtonText) return false
        if (dismissButtonText != other.dismissButtonText) return false

        return true
    }

    override fun hashCode(): Int {
        // Null texts add 0, so an instance with all three texts null hashes to 0.
        var result = messageText?.hashCode() ?: 0
        result = 31 * result + (openButtonText?.hashCode() ?: 0)
        result = 31 * result + (dismissButtonText?.hashCode() ?: 0)
        return result
    }

    companion object {
        // Region key mapped to the language codes that belong to it.
        @JvmField
        val regionLanguages = mapOf(
            "cn" to listOf("ch", "zh", "zh-cn", "zh-hans"),
            "cnt" to listOf("cht", "zh-tw", "zh-hant", "zh-hk"),
            "jp" to listOf("ja"),
            "kr" to listOf("ko")
        )
    }
}
