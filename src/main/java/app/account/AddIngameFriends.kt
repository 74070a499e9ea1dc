/*
 * A notification carrying an in-game id that reports itself neither dismissible nor visible, and
 * is equal to another only when the ids match.
 */
package app.account

class AddIngameFriends(
        val ingameId:String,
        args : NotificationArgs
):VisibleNotification(args){
    override val isDismissible: Boolean get() {
        return false
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as AddIngameFriends

        if (ingameId != other.ingameId) return false

        return true
    }

    override val isVisible: Boolean get() {
        return false
    }

    override fun hashCode(): Int {
        var result = ingameId.hashCode()
        // isDismissible is always false here, so equal instances still hash alike.
        return 31 * result + isDismissible.hashCode()
    }
}
