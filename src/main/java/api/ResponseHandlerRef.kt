/*
 * Wraps ApiClient.handleResponseData as a function value. Kind 0 returns its result alone, and any
 * other kind pairs that result with the response's string warnings.
 */
package api

import org.json.JSONObject

class ResponseHandlerRef(val kind: Int, val target: ApiClient) : (JSONObject) -> Any {
    override fun invoke(response: JSONObject): Any {
        return when (kind) {
            0 -> target.handleResponseData(response)
            else -> {
                // handleResponseData runs first, so if it throws, the warnings are never read.
                val responseData = target.handleResponseData(response)
                val warningsArray = response.optJSONArray("warnings")
                val warnings = if (warningsArray != null) {
                    val result = mutableListOf<String>()
                    var index = 0
                    while (index < warningsArray.length()) {
                        // Entries that are not strings are skipped, so ["a", 3, "b"] yields ["a",
                        // "b"]; a missing "warnings" array yields an empty list.
                        val warning = warningsArray.opt(index) as? String
                        if (warning != null) {
                            result.add(warning)
                        }
                        index++
                    }
                    result
                } else {
                    emptyList()
                }
                Pair(responseData, warnings)
            }
        }
    }
}
