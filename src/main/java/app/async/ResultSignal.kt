package app.async

/** The promise a screen transition completes when it has run (true) or was cut short. */
typealias ResultSignal<T> = kotlinx.coroutines.CompletableDeferred<T>
