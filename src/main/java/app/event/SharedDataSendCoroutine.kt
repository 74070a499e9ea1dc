/*
 * Waits one second and then asks the request's sender to send, discarding any exception.
 * Afterwards it completes the request's continuation with an empty string.
 */
package app.event

import com.sellerex.id.RequestSharedDataReceiver

import kotlinx.coroutines.CoroutineScope

internal class SharedDataSendCoroutine(
    private val requestData: RequestSharedDataReceiver
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The send only starts after a fixed delay of 1000 ms.
        kotlinx.coroutines.delay(1000L)

        try {
            requestData.sender.send()
        } catch (ignore: Exception) {
        }

        if (requestData.continuation.complete("")) {
            val key = requestData.key
        }
    }
}
