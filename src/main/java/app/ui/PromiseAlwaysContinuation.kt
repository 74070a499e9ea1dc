package app.ui

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Runs [callback] once [promise] has completed, whether it succeeded or failed.
 */
fun always(promise: Deferred<*>, callback: () -> Unit) {
	// Callback runs on the main thread, even after a failed or cancelled promise.
	GlobalScope.launch(Dispatchers.Main) {
		try {
			promise.await()
		} catch (e: Exception) {
			// Failures of the promise are ignored; the callback runs either way
		} finally {
			callback()
		}
	}
}
