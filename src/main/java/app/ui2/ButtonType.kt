/*
 * Names the two outcomes a two-button dialog can report; the cancel listener sends NEGATIVE and
 * the OK listener POSITIVE.
 */
package app.ui2

/**
 * Which button of a two-button dialog was pressed; handed to the dialog's result callback.
 */
enum class ButtonType {
    POSITIVE,
    NEGATIVE
}
