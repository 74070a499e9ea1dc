package app.ui

import android.app.Application
import app.ui.a3_2
import jb.e1_2
import jb.j0_2
import jb.l0_2
import jb.q0_2
import app.coroutines.o_2
import app.unit.g_2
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
	var executorInstance: ThreadPoolExecutor? = null

	/**
	 * When size equals step, the message reports only size.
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

	fun failure(exception: Throwable): g_2 = g_2(exception)

	fun launchInBackground(request: l0_2<*>?, callback: Function0<Unit>?) {
		a3_2.c(null, PromiseAlwaysContinuation(request, callback, null), 3)
	}

	fun delayed(delayMillis: Long): l0_2<*> {
		return a3_2.a(e1_2.a, null, DelayContinuation(delayMillis, null), 3)
	}

	fun launchAsync(block: Function0<Unit>): l0_2<*> {
		return a3_2.a(e1_2.a, null, TaskCoroutine(block, null), 3)
	}

	/**
	 * Pairs with a null value are dropped; for a repeated key the last kept value wins.
	 */
	fun pairsToMap(vararg pairs: Pair<Any?, Any?>): Map<Any?, Any?> {
		return pairs.mapNotNull { (key, value) ->
			value?.let { key to it }
		}.toMap()
	}

	/**
	 * Defaults go in first so every key in overrides replaces its default; extra keys are kept.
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
	 * Each option takes either a resource id or a resource name looked up in this package. Sounds
	 * are looked up as raw resources and icons as drawables. An unknown name resolves to 0, and
	 * any other type is ignored.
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

	fun configureLifecycle(application: Application, config: Map<String, Any?>) {
		// A missing or non-Boolean value counts as false.
		val manualTracking = config["manualLifecycleTracking"] as? Boolean == true
		c_2.a().b(application, manualTracking, d_2())
	}

	fun launchWithFallback(request: l0_2<*>?, onSuccess: Function1<Any?, Unit>?, onFailure: Function1<Any?, Unit>, onCancelled: Function0<Unit>?) {
		a3_2.c(null, PromiseSubscribeCoroutine(request, onSuccess, onCancelled, onFailure, null), 3)
	}


	fun onSuccess(promise: j0_2<*>, block: Function1<Any?, Unit>) {
		a3_2.c(null, PromiseSuccess(promise, block, null), 3)
	}

	fun onSuccessUi(promise: j0_2<*>, block: Function1<Any?, Unit>) {
		a3_2.c(o_2.a, PromiseSuccessUi(promise, block, null), 2)
	}

	fun launchOnSuccess(promise: j0_2<*>?, block: Function1<Any?, Unit>) {
		a3_2.c(null, LaunchOnSuccessCoroutine(promise, block, null), 3)
	}

	fun onSuccessCallback(promise: l0_2<*>?, block: Function1<Any?, Unit>?) {
		launchOnSuccess(promise, CancellationFilter(block))
	}

	fun thenAsync(promise: j0_2<*>, block: Function1<Any?, Unit>): l0_2<*> {
		return a3_2.a(e1_2.a, q0_2.b, ThenAsyncCoroutine(promise, block, null), 2)
	}

	fun onFailUi(promise: j0_2<*>, block: Function1<Any?, Unit>) {
		a3_2.c(o_2.a, PromiseFailUiCoroutine(promise, block, null), 2)
	}

	fun chainWith(promise: l0_2<*>?, block: Function1<Any?, Unit>?): l0_2<*> {
		return a3_2.a(e1_2.a, q0_2.b, ThenFailContinuation(promise, block, null), 2)
	}

	fun thenBackground(promise: j0_2<*>, block: Function1<Any?, Unit>): l0_2<*> {
		return a3_2.a(e1_2.a, q0_2.b, ThenCoroutine(promise, block, null), 2)
	}

	fun thenUi(promise: j0_2<*>, block: Function1<Any?, Unit>): l0_2<*> {
		return a3_2.a(e1_2.a, o_2.a, ThenUiContinuation(promise, block, null), 2)
	}

	fun mapFail(promise: j0_2<*>, block: Function1<Any?, Unit>): l0_2<*> {
		return a3_2.a(e1_2.a, q0_2.b, MapFailCoroutine(promise, block, null), 2)
	}

	/**
	 * The target is held weakly, so a pending promise does not keep it reachable.
	 */
	fun failWeakly(promise: l0_2<*>, target: Any?, block: Function2<Any?, Any?, Unit>) {
		onFailUi(promise, FailureCallback(0, WeakReference(target), block))
	}


	fun onSuccessUiWeak(promise: j0_2<*>, target: Any?, block: Function2<Any?, Any?, Unit>) {
		onSuccessUi(promise, DispatchAction(0, WeakReference(target), block))
	}

	fun subscribeUi(promise: j0_2<*>, target: Any?, onSuccessWithTarget: Function2<Any?, Any?, Unit>? = null, onError: Function2<Any?, Any?, Unit>? = null, onSuccess: Function1<Any?, Unit>? = null) {
		val weakTarget = WeakReference(target)
		a3_2.c(o_2.a, SubscribeUiCoroutine(promise, weakTarget, onSuccessWithTarget, onSuccess, onError, null), 2)
	}


	@Throws(Throwable::class)
	fun throwIfFailure(value: Any?) {
		// Values of the type built by failure are rethrown; anything else, including null, returns
		// normally.
		if (value is g_2) {
			throw value.a
		}
	}

	/**
	 * Created lazily with one thread and an unbounded queue, so tasks run one at a time in
	 * submission order. The thread exits after 10 seconds idle.
	 */
	val executor: ThreadPoolExecutor
		get() {
			if (executorInstance == null) {
				executorInstance = ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, LinkedBlockingQueue(), b_2()).also {
					it.allowCoreThreadTimeOut(true)
				}
			}
			return executorInstance!!
		}
}
