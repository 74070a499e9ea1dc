package app.account.state

/**
 * A named state change (a data class, so equal changes compare equal and print their fields) for
 * an ObservableState of T: see Transform.
 */
abstract class StateReducer<T> : Transform<T>
