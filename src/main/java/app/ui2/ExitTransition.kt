/*
 * Enumerates three exit styles: slide out, fade out and plain exit.
 */
package app.ui2

enum class ExitTransition {
    SLIDE_OUT,
    FADE_OUT,
    EXIT
}
