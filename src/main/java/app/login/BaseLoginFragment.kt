/*
 * Base for pages hosted inside a TokenLoginFragment: both properties resolve through the parent
 * fragment, so they are null whenever the page has a different parent.
 */
package app.login

import app.ui2.BaseFocusableFragment
import com.sellerex.id.model.IdConnectedSystem

abstract class BaseLoginFragment : BaseFocusableFragment() {
    val gameConnectedFragment: TokenLoginFragment?
        get() = parentFragment as? TokenLoginFragment

    val connectedSystem: IdConnectedSystem?
        get() = gameConnectedFragment?.connectedSystem

    override fun onContentReset() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the view is gone so subclasses can drop per-view state; the base version does
        // nothing.
        onContentReset()
    }
}
