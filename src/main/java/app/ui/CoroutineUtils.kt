/*
 * Wraps coroutine start-up and lazy init as plain calls. filterRegionConfig flattens a nested JSON
 * config into one level for the current region and game, keeping the most deeply nested value
 * found for each key.
 */
package app.ui

import com.sellerex.id.SupercellId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.async as startAsync
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object CoroutineUtils {

    fun <T> async(scope: CoroutineScope, context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> =
        scope.startAsync(context, start, block)

    fun launch(context: CoroutineContext = EmptyCoroutineContext, start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> Unit) {
        // The job runs in GlobalScope, so it is bound to no caller's lifetime and is not returned.
        GlobalScope.launch(context, start, block)
    }

    fun <T> lazy(initializer: () -> T): Lazy<T> = kotlin.lazy(initializer)

    fun filterRegionConfig(config: JSONObject): JSONObject {
        val configs = LinkedHashMap<String, Pair<Int, Any>>()
        fun collect(obj: JSONObject, level: Int, region: String) {
            obj.keys().forEach {
                // Nested objects under any other key are skipped whole, and no object is ever
                // stored as a value.
                when (val value = obj.get(it)) {
                    is JSONObject -> if (it == "Android" || it == "portraits" || it == region || it == SupercellId.sharedServices.configuration.game) collect(
                        value,
                        level + 1,
                        region
                    )
                    else -> {
                        val v = configs[it]
                        // A deeper level replaces a shallower one, and at equal levels the first
                        // key seen stays. E.g. top-level timeout 5 and Android.timeout 10 give
                        // timeout 10.
                        if (v == null || v.first < level) {
                            configs[it] = Pair(level, value)
                        }
                    }
                }
            }
        }
        collect(config, 0,"region-${SupercellId.getCurrentRegion()}")
        return JSONObject().also {
            configs.forEach { config ->
                it.put(config.key, config.value.second)
            }
        }
    }
}
