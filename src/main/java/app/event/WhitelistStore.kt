package app.event

import app.store.PersistentStore
import app.store.Store

/** Whether a whitelist has arrived. */
internal val Store.isLoaded: Boolean
    get() = isCompleted

/** Completes the pending store with [whitelist]; false when it already had one. */
internal fun PersistentStore.update(whitelist: Map<String, String>): Boolean = complete(whitelist)
