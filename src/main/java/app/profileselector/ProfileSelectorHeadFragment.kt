/*
 * Inflates the profile selector's head layout without attaching it to the parent; a content reset
 * does nothing, and destroying the view only runs the base teardown.
 */
package app.profileselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R

class ProfileSelectorHeadFragment : ScrollToolbarFragment() {
    override fun onContentReset() {
    }

    override fun onCreateView(layoutInflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View = layoutInflater.inflate(R.layout.fragment_profile_selector_head, root, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
