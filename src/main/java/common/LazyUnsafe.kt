package common

/** A lazy value for the main thread only, so without the lock of the default lazy. */
fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
