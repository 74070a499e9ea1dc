/*
 * Keeps one Deferred per key behind soft references, so the garbage collector may drop an entry
 * and the next get fetches it again. A failed Deferred stays cached until it is cleared or
 * collected.
 */
package app.ui

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred

class SoftCache<T>(val fetcher: Function1<String, Deferred<T>>) {
	val cache: ConcurrentHashMap<String, SoftReference<Deferred<T>>> =
		ConcurrentHashMap()

	operator fun get(key: String): Deferred<T> {
		val cached = cache.get(key)?.get()
		if (cached != null) return cached

		val promise = fetcher.invoke(key)
		cache.put(key, SoftReference(promise))
		return promise
	}

	fun clear() {
		cache.clear()
	}
}
