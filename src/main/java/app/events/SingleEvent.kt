package app.events

/**
 * A value handed to observers once: whoever acts on it marks it [handled], and later observers of
 * the same event skip it.
 */
class SingleEvent<T>(val value: T) {
    var handled: Boolean = false
}
