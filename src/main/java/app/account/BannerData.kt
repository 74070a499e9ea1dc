/*
 * Carries the content of one banner: a link, image URLs for the icon, background and two buttons,
 * localized texts, and text styles for the message and both buttons. Every field is nullable and
 * read-only. The class compares by value across all ten fields, so two instances built from the
 * same data are equal and hash alike.
 */
package app.account

class BannerData(
    val link: String?,
    val iconUrl: String?,
    val backgroundIconUrl: String?,
    val localization: Localization?,
    val backgroundUrl: String?,
    val openButtonBackgroundUrl: String?,
    val dismissButtonBackgroundUrl: String?,
    val messageStyle: TextStyle?,
    val openButtonStyle: TextStyle?,
    val dismissButtonStyle: TextStyle?
) {
    override fun toString(): String {
        return "Data(link=$link, iconUrl=$iconUrl, backgroundIconUrl=$backgroundIconUrl, localization=$localization, backgroundUrl=$backgroundUrl, openButtonBackgroundUrl=$openButtonBackgroundUrl, dismissButtonBackgroundUrl=$dismissButtonBackgroundUrl, messageStyle=$messageStyle, openButtonStyle=$openButtonStyle, dismissButtonStyle=$dismissButtonStyle)"
    }

    /**
     * Compares field by field with ==, so two null fields count as equal and a null never equals a
     * set value. A new field must be added here, in hashCode and in toString together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerData) return false

        if (link != other.link) return false
        if (iconUrl != other.iconUrl) return false
        if (backgroundIconUrl != other.backgroundIconUrl) return false
        if (localization != other.localization) return false
        if (backgroundUrl != other.backgroundUrl) return false
        if (openButtonBackgroundUrl != other.openButtonBackgroundUrl) return false
        if (dismissButtonBackgroundUrl != other.dismissButtonBackgroundUrl) return false
        if (messageStyle != other.messageStyle) return false
        if (openButtonStyle != other.openButtonStyle) return false
        if (dismissButtonStyle != other.dismissButtonStyle) return false

        return true
    }

    /**
     * Folds each field into a running total multiplied by 31, with a null field adding 0; for
     * example, an instance with every field null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = link?.hashCode() ?: 0
        result = 31 * result + (iconUrl?.hashCode() ?: 0)
        result = 31 * result + (backgroundIconUrl?.hashCode() ?: 0)
        result = 31 * result + (localization?.hashCode() ?: 0)
        result = 31 * result + (backgroundUrl?.hashCode() ?: 0)
        result = 31 * result + (openButtonBackgroundUrl?.hashCode() ?: 0)
        result = 31 * result + (dismissButtonBackgroundUrl?.hashCode() ?: 0)
        result = 31 * result + (messageStyle?.hashCode() ?: 0)
        result = 31 * result + (openButtonStyle?.hashCode() ?: 0)
        result = 31 * result + (dismissButtonStyle?.hashCode() ?: 0)
        return result
    }
}
