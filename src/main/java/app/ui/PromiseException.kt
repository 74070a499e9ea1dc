/*
 * Exception type with no message or cause, visible within the module.
 */
package app.ui

internal class PromiseException : Exception()
