/*
 * A non-dismissible notification defined by message, button, link, logo and game-icon keys, of
 * which only the button and icon keys may be null.
 */
package app.account

class Custom(
        val messageKey:String,
        val buttonKey:String?,
        val link:String,
        val logoImageKey:String,
        val gameIconKey:String?,
        args : NotificationArgs
):VisibleNotification(args){
    override val isDismissible: Boolean get() {
        return false
    }

    /**
     * Only the five keys count; the args given to the base class are not compared, so two
     * instances built from different args can still be equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as Custom

        if (messageKey != other.messageKey) return false
        if (buttonKey != other.buttonKey) return false
        if (link != other.link) return false
        if (logoImageKey != other.logoImageKey) return false
        if (gameIconKey != other.gameIconKey) return false

        return true
    }

    /**
     * buttonKey and gameIconKey may be null and then contribute 0.
     */
    override fun hashCode(): Int {
        var result = messageKey.hashCode()
        result = 31 * result + (buttonKey?.hashCode() ?: 0)
        result = 31 * result + link.hashCode()
        result = 31 * result + logoImageKey.hashCode()
        result = 31 * result + (gameIconKey?.hashCode() ?: 0)
        return result
    }
}
