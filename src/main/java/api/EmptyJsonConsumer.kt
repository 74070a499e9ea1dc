package api

import org.json.JSONObject

object EmptyJsonConsumer : (JSONObject) -> Unit {
    /** The one instance, as Java-style callers name it. */
    val instance: EmptyJsonConsumer get() = this

    /**
     * Does nothing; the body is discarded.
     */
    override fun invoke(it: JSONObject) {}
}
