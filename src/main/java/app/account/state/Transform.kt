package app.account.state

/**
 * A state change handed to ObservableState.update: it gets the current value (null before the
 * first one) and returns the next.
 */
typealias Transform<T> = (T?) -> T?
