/*
 * Inflates the in-game public profile head and hands its separator view to BaseFragment through
 * separatorViews. The separator id is also listed in sharedElements.
 */
package app.publicprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.BaseFragment
import com.sellerex.id.R

class IngamePublicProfileHeadFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_ingame_public_profile_head, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Assigned before super.onViewCreated, so the list is already filled when the base
        // implementation runs.
        separatorViews = listOf(view.findViewById<View>(R.id.ingame_head_separator))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The head separator stays in place during transitions; TransitionUtils.getSharedElements
         * reads this static field by name.
         */
        @JvmField
        val sharedElements: Set<Int> = setOf(R.id.ingame_head_separator)
    }
}
