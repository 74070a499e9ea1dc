/*
 * Sentinel for a lazy value that has not been computed yet, compared by identity.
 */
package app.unit

internal object UninitializedValue
