/*
 * Five ways a page can appear; ShopUpdateLambda animates only for PAGE_CHANGED.
 */
package app.ui2

enum class TransitionType {
    NONE, SLIDE_IN, FADE_IN, ENTER, PAGE_CHANGED
}
