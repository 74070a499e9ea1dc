package api

import org.json.JSONObject

object EmptyJsonConsumer : (JSONObject) -> Unit {
    /**
     * Does nothing; the body is discarded.
     */
    override fun invoke(it: JSONObject) {}
}
