/*
 * Scrolling-toolbar fragment that inflates the authentication head layout and adds nothing to the
 * base reset hook or view teardown.
 */
package app.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R

class AuthenticationHeadFragment : ScrollToolbarFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_authentication_head, container, false)
    }

    override fun onContentReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
