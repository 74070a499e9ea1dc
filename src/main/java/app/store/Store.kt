package app.store

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/** A whitelist (package name to signing-certificate digest) that may still be loading. */
typealias Store = Deferred<Map<String, String>>

/** A whitelist still being loaded from storage; the first whitelist that arrives completes it. */
typealias PersistentStore = CompletableDeferred<Map<String, String>>
