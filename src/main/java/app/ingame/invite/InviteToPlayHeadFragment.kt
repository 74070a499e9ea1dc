/*
 * Inflates the invite-to-play header layout and exposes its title text and separator through
 * getAlphaViews, which returns an empty list until onViewCreated has run.
 */
package app.ingame.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.api.TransitionUtils
import app.ui2.BaseFragment
import com.sellerex.id.R

/**
 * Header section of the in-game invite to play view.
 */
class InviteToPlayHeadFragment : BaseFragment() {
    /** The head's views that fade with the list's scroll; set in onViewCreated. */
    private var alphaViews: List<View> = emptyList()

    override fun getAlphaViews() = alphaViews

    companion object {
        /**
         * Runs once, when the companion object is first initialized.
         */
        init {
            TransitionUtils.singletonSetOf(R.id.ingame_head_separator)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment's returned view is attached to the container
        // by the fragment manager, not here.
        return inflater.inflate(R.layout.fragment_ingame_invite_to_play_head, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val headViews = listOf<View>(
                requireView().findViewById<TextView>(R.id.ingame_head_title_text_view),
                requireView().findViewById<View>(R.id.ingame_head_separator))
        // Set before calling super, so any use of getAlphaViews during the superclass call sees
        // these views rather than the empty default.
        alphaViews = headViews

        super.onViewCreated(view, savedInstanceState)
    }
}
