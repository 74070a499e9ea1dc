/*
 * Restarts the dialog's feed fetch when the delayed refresh fires.
 */
package elnono.messages

internal class FeedRefreshCallback(val dialog: MessagesDialog) : (Unit) -> Unit {

    override fun invoke(div: Unit) {
        dialog.subscribeMessages()
    }
}
