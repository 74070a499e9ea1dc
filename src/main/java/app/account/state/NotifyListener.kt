/*
 * A task that gives a listener the state's value as read when the task runs.
 */
package app.account.state

class NotifyListener<T>(
    val state: ObservableState<T>,
    val listener: (T?) -> Unit
) : () -> Unit {
    override fun invoke() {
        listener.invoke(state.value)
    }
}
