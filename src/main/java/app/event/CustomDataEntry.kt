/*
 * Immutable pair of key and value strings with value-based equality.
 */
package app.event

data class CustomDataEntry(val key: String, val value: String)
