/*
 * Shows the header of the friend-requests screen. It inflates the head layout and passes its title
 * text and separator views to BaseFragment as titleViews. The companion lists the view ids to
 * transition for the first head.
 */
package app.friendrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.BaseFragment
import com.sellerex.id.R
import kotlinx.android.synthetic.main.fragment_ingame_friend_requests_head.*

class FriendRequestsHeadFragment : BaseFragment() {

    companion object {
        val firstHeadViewIdsToTransition = setOf(
                R.id.ingame_head_separator
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_ingame_friend_requests_head, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Synthetic view properties can be null; listOfNotNull drops any that are, so titleViews
        // holds only views present in the inflated layout.
        titleViews = listOfNotNull(
                ingame_head_title_text_view,
                ingame_head_separator
        )
        super.onViewCreated(view, savedInstanceState)
    }
}
