/*
 * Returns the titleKey of the receiver's tab at the given position, or null when the position is
 * outside its tabs.
 */
package app.publicprofile

import app.ui.SubPageAdapter

class TitleKeyGetter(val receiver: SubPageAdapter) : Function1<Int, String?> {
    override fun invoke(p1: Int): String? {
        val position = p1
        return receiver.tabs.getOrNull(position)?.titleKey
    }
}
