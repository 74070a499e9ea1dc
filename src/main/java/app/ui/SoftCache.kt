package app.ui

import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap
import jb.j0_2

class SoftCache<T>(val fetcher: Function1<String, j0_2<T>>) {
	val cache: ConcurrentHashMap<String, SoftReference<j0_2<T>>> =
		ConcurrentHashMap()

	operator fun get(key: String): j0_2<T> {
		// Callers share one promise per key until the GC clears its soft reference; then a fresh
		// fetch runs.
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
