/*
 * Clickable text span that runs the given FAQ link action when tapped.
 */
package app.ui

import android.text.style.ClickableSpan
import android.view.View
import ui.faq.FaqLinkAction

class ActionClickableSpan(val action: FaqLinkAction) : ClickableSpan() {
    override fun onClick(widget: View) = action.invoke()
}
