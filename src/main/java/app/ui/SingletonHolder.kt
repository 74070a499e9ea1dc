package app.ui

/** The name some holders use for [LazyValue]: one value per process, built from an argument. */
typealias SingletonHolder<T, A> = LazyValue<T, A>

/** The name AccountStorage uses for the remote configuration keys. */
typealias ConfigKeys = RemoteConfigKey

/** The name PortraitLoader uses for the remote configuration keys. */
typealias RemoteConfigurationKey = RemoteConfigKey

/** Receives a portrait drawable together with the index it was asked for. */
typealias PortraitCallback = (Int, android.graphics.drawable.Drawable) -> Unit
