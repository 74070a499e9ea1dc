package app.account

class Custom(
        val title:String,
        val body:String?,
        val imageUrl:String,
        val buttonText:String,
        val link:String?,
        args : NotificationArgs
):VisibleNotification(args){
    override val isDismissible: Boolean get() {
        return false
    }

    /**
     * Exact class match; args plays no part in equality or hashing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Custom

        if (title != other.title) return false
        if (body != other.body) return false
        if (imageUrl != other.imageUrl) return false
        if (buttonText != other.buttonText) return false
        if (link != other.link) return false

        return true
    }

    /**
     * body and link may be null and then contribute 0.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + imageUrl.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }
}
