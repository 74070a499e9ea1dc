/*
 * Function object that forwards a page view, which may be null, to a FriendsListMapper built from
 * the given target and kind.
 */
package api

import android.view.View

/**
 * Hands the page a tab pager has just selected to its owner, so the owner's toolbar follows that
 * page's scrolling (FriendsListMapper kind 2 for the public profile).
 */
class TabFragmentFactory(target: Any, kind: Int) : (View?) -> Unit {
    /**
     * The mapper is built once in the constructor, so every call goes to the same instance.
     */
    private val mapper = FriendsListMapper(target, kind)

    override fun invoke(page: View?) {
        mapper(page)
    }
}
