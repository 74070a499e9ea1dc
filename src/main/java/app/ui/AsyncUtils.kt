/*
 * Promise-style helpers over kotlinx Deferred. Each chaining method starts a new GlobalScope
 * coroutine that awaits the given Deferred and passes its value or exception to a callback, on the
 * IO or Main dispatcher the method names. Callbacks tied to an object reach it only through a
 * WeakReference, so a pending Deferred does not keep that object reachable. The object also merges
 * notification settings over defaults, applies them to an Application, and lazily builds a
 * single-thread executor. The top-level functions at the end forward to the object so callers can
 * chain directly on a Deferred.
 */
package app.ui

import android.app.Application
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import v4.b_2
import v7.c_2
import v7.d_2
import x4.u_2
import java.lang.ref.WeakReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

// The trailing int of the coroutine builder calls is the default-argument mask.
object AsyncUtils : u_2 {
	/**
	 * Backing field for executor; it stays null until the getter is first read, and the getter
	 * reuses it after that.
	 */
	var executorInstance: ThreadPoolExecutor? = null

	/**
	 * Throws IllegalArgumentException unless both values are positive. The message names only size
	 * when the two are equal: (0, 0) reports just size 0, while (3, 0) reports both.
	 */
	fun requireValidWindow(size: Int, step: Int) {
		require(size > 0 && step > 0) {
			if (size != step) {
				"Both size $size and step $step must be greater than zero."
			} else {
				"size $size must be greater than zero."
			}
		}
	}

	fun failure(exception: Throwable): Result<Nothing> = Result.failure(exception)

	/**
	 * Does nothing if either argument is null; otherwise forwards both to always.
	 */
	fun launchInBackground(request: Deferred<*>?, callback: Function0<Unit>?) {
		if (request != null && callback != null) always(request, callback)
	}

	/**
	 * Completes with Unit after delayMillis. The delay suspends without blocking a thread, and the
	 * coroutine is not tied to any caller's scope.
	 */
	fun delayed(delayMillis: Long): Deferred<Unit> {
		return GlobalScope.async { delay(delayMillis) }
	}

	fun <T> launchAsync(block: Function0<T>): Deferred<T> {
		return GlobalScope.async { TaskCoroutine(block).invoke(this) }
	}

	/**
	 * Drops pairs whose value is null. A repeated key keeps the last surviving value, so (a to 1,
	 * b to null, a to 2) gives {a=2}.
	 */
	fun pairsToMap(vararg pairs: Pair<Any?, Any?>): Map<Any?, Any?> {
		return pairs.mapNotNull { (key, value) ->
			value?.let { key to it }
		}.toMap()
	}

	/**
	 * Starts from the defaults below and lets every entry of overrides replace or extend them, so
	 * an override of enableLogging to true wins. The overrides map itself is not changed.
	 */
	fun defaultNotificationConfig(overrides: HashMap<String, Any>): HashMap<String, Any> {
		val config = HashMap<String, Any>()
		config["enableLogging"] = false
		config["notificationChannelId"] = ""
		config["notificationSoundId"] = 0
		config["notificationIcon"] = 0
		config["notificationLargeIcon"] = 0
		config["manualLifecycleTracking"] = false
		config["enableInAppNotification"] = true
		config.putAll(overrides)
		return config
	}

	/**
	 * Each setting is applied only when its value has a usable type; any other type, or a missing
	 * key, leaves the manager untouched. A String icon or sound is resolved by name with
	 * getIdentifier (raw for the sound, drawable for the icons), and a name with no matching
	 * resource resolves to 0, which is passed on as is.
	 */
	fun applyNotificationOptions(application: Application, manager: b8.e_2, config: Map<String, Any?>) {
		val packageName = application.packageName

		val channelId = config["notificationChannelId"]
		if (channelId is String) {
			manager.e(channelId)
		}

		val soundId = config["notificationSoundId"]
		if (soundId is Int) {
			manager.a(soundId)
		} else if (soundId is String) {
			manager.a(application.resources.getIdentifier(soundId, "raw", packageName))
		}

		val icon = config["notificationIcon"]
		if (icon is Int) {
			manager.b(icon)
		} else if (icon is String) {
			manager.b(application.resources.getIdentifier(icon, "drawable", packageName))
		}

		val largeIcon = config["notificationLargeIcon"]
		if (largeIcon is Int) {
			manager.c(largeIcon)
		} else if (largeIcon is String) {
			manager.c(application.resources.getIdentifier(largeIcon, "drawable", packageName))
		}
	}

	@JvmStatic
	fun configureLifecycle(application: Application, config: Map<String, Any?>) {
		// Anything other than a Boolean true, including a missing key or the string "true", is
		// treated as false.
		val manualTracking = config["manualLifecycleTracking"] as? Boolean == true
		c_2.a().b(application, manualTracking, d_2())
	}

	/**
	 * A null request does nothing. onFailure runs for any exception from the await or from
	 * onSuccess itself. onCancelled sits in the finally block, so it runs after success and
	 * failure alike.
	 */
	fun <T> launchWithFallback(request: Deferred<T>?, onSuccess: ((T) -> Unit)?, onFailure: (Exception) -> Unit, onCancelled: Function0<Unit>?) {
		if (request == null) return
		CoroutineUtils.launch {
			try {
				val value = request.await()
				onSuccess?.invoke(value)
			} catch (e: Exception) {
				onFailure(e)
			} finally {
				onCancelled?.invoke()
			}
		}
	}


	fun <T> onSuccess(promise: Deferred<T>, block: (T) -> Unit) {
		CoroutineUtils.launch { PromiseSuccess(promise, block) }
	}

	/**
	 * Same as onSuccess, except that the coroutine is launched on the main dispatcher.
	 */
	fun <T> onSuccessUi(promise: Deferred<T>, block: (T) -> Unit) {
		CoroutineUtils.launch(Dispatchers.Main) { PromiseSuccessUi(promise, block) }
	}

	/**
	 * Null-tolerant form of onSuccess: a null promise is ignored.
	 */
	fun <T> launchOnSuccess(promise: Deferred<T>?, block: (T) -> Unit) {
		if (promise != null) onSuccess(promise, block)
	}

	/** Runs [block] only when [promise] is cancelled. */
	fun onSuccessCallback(promise: Deferred<*>?, block: ((CancellationException) -> Unit)?) {
		// Nothing is launched unless both arguments are non-null. block is wrapped in
		// CancellationFilter before it reaches promiseFail.
		if (promise != null && block != null) {
			CoroutineUtils.launch { promiseFail(promise, CancellationFilter(block)) }
		}
	}

	fun <T, R> thenAsync(promise: Deferred<T>, block: (T) -> Deferred<R>): Deferred<R> {
		return GlobalScope.async(Dispatchers.IO) { ThenAsyncCoroutine(promise, block).invoke(this) }
	}

	fun onFailUi(promise: Deferred<*>, block: (Exception) -> Unit) {
		CoroutineUtils.launch(Dispatchers.Main) { promiseFailUi(promise, block) }
	}

	/** Like [mapFail], but the failure is replaced by the exception that [block] returns. */
	fun <T> chainWith(promise: Deferred<T>, block: (Exception) -> Throwable): Deferred<T> {
		// A success passes through unchanged. Any Exception, including the CancellationException
		// from awaiting a cancelled promise, is rethrown as whatever block returns.
		return GlobalScope.async(Dispatchers.IO) {
			try {
				promise.await()
			} catch (e: Exception) {
				throw block(e)
			}
		}
	}

	/**
	 * thenBackground and thenUi differ only in the dispatcher of the mapping coroutine: IO here,
	 * Main in thenUi.
	 */
	fun <T, R> thenBackground(promise: Deferred<T>, block: (T) -> R): Deferred<R> {
		return GlobalScope.async(Dispatchers.IO) { ThenCoroutine(promise, block).invoke(this) }
	}

	fun <T, R> thenUi(promise: Deferred<T>, block: (T) -> R): Deferred<R> {
		return GlobalScope.async(Dispatchers.Main) { ThenCoroutine(promise, block).invoke(this) }
	}

	fun <T> mapFail(promise: Deferred<T>, block: (Exception) -> T): Deferred<T> = promise.mapFail(block)

	fun <T : Any> failWeakly(promise: Deferred<*>, target: T, block: (T, Exception) -> Unit) {
		// target is held only through a WeakReference inside FailureCallback, and failures are
		// reported on the main dispatcher through onFailUi.
		onFailUi(promise, FailureCallback(0, WeakReference(target), block))
	}


	fun <T : Any, V> onSuccessUiWeak(promise: Deferred<V>, target: T, block: (T, V) -> Unit) {
		val weakTarget = WeakReference(target)
		// If target has been collected by the time the value arrives, block is skipped silently.
		onSuccessUi(promise) { value -> weakTarget.get()?.let { block(it, value) } }
	}

	fun <T : Any, V> subscribeUi(promise: Deferred<V>, target: T, onSuccessWithTarget: ((T, V) -> Unit)? = null, onError: ((T, Exception) -> Unit)? = null, onSuccess: ((T) -> Unit)? = null) {
		val weakTarget = WeakReference(target)
		// Only the weak reference reaches the coroutine. SubscribeUiCoroutine takes onSuccess
		// before onError, which is the reverse of this method's parameter order.
		CoroutineUtils.launch(Dispatchers.Main) { SubscribeUiCoroutine(promise, weakTarget, onSuccessWithTarget, onSuccess, onError) }
	}


	@Throws(Throwable::class)
	fun throwIfFailure(value: Any?) {
		// Rethrows the failure held by a Result; any other value, or a successful Result, returns
		// normally.
		if (value is Result<*>) {
			value.getOrThrow()
		}
	}

	val executor: ThreadPoolExecutor
		get() {
			if (executorInstance == null) {
				// One core thread, one maximum thread and an unbounded queue make tasks run one at
				// a time in submission order. allowCoreThreadTimeOut lets that thread end after 10
				// idle seconds, and a later task starts a new one.
				executorInstance = ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, LinkedBlockingQueue(), b_2()).also {
					it.allowCoreThreadTimeOut(true)
				}
			}
			return executorInstance!!
		}
}

// Extension and top-level spellings of the members above, as the callers write them.

fun <T> launchAsync(block: () -> T): Deferred<T> = AsyncUtils.launchAsync(block)

fun delayed(delayMillis: Long): Deferred<Unit> = AsyncUtils.delayed(delayMillis)

fun <T, R> Deferred<T>.thenBackground(block: (T) -> R): Deferred<R> = AsyncUtils.thenBackground(this, block)

fun <T, R> Deferred<T>.thenUi(block: (T) -> R): Deferred<R> = AsyncUtils.thenUi(this, block)

fun <T, R> Deferred<T>.thenAsync(block: (T) -> Deferred<R>): Deferred<R> = AsyncUtils.thenAsync(this, block)

fun <T> Deferred<T>.chainWith(block: (Exception) -> Throwable): Deferred<T> = AsyncUtils.chainWith(this, block)

fun <T> Deferred<T>.onSuccess(block: (T) -> Unit) = AsyncUtils.onSuccess(this, block)

fun <T> Deferred<T>.onSuccessUi(block: (T) -> Unit) = AsyncUtils.onSuccessUi(this, block)

fun Deferred<*>.onFailUi(block: (Exception) -> Unit) = AsyncUtils.onFailUi(this, block)

fun <T : Any> Deferred<*>.failWeakly(target: T, block: (T, Exception) -> Unit) = AsyncUtils.failWeakly(this, target, block)

fun <T : Any, V> Deferred<V>.onSuccessUiWeak(target: T, block: (T, V) -> Unit) = AsyncUtils.onSuccessUiWeak(this, target, block)

fun <T : Any, V> Deferred<V>.subscribeUi(
		target: T,
		onSuccessWithTarget: ((T, V) -> Unit)? = null,
		onError: ((T, Exception) -> Unit)? = null,
		onSuccess: ((T) -> Unit)? = null
) = AsyncUtils.subscribeUi(this, target, onSuccessWithTarget, onError, onSuccess)

/** [subscribeUi] under the name the account pages call it by. */
fun <T : Any, V> Deferred<V>.launchOkAsync2(
		target: T,
		onSuccessWithTarget: ((T, V) -> Unit)? = null,
		onError: ((T, Exception) -> Unit)? = null
) = AsyncUtils.subscribeUi(this, target, onSuccessWithTarget, onError)
