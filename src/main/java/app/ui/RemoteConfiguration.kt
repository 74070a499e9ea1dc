/*
 * Pairs a nullable JSON object of configuration values with an optional version string.
 */
package app.ui

import org.json.JSONObject

data class RemoteConfiguration(
    val values: JSONObject?,
    val version: String?
)
