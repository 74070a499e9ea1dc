/*
 * A navigation bar for tutorial screens that inflates the shared tutorial navigation layout and
 * shows its back and close buttons. The two buttons are exposed through BaseFragment's backButton
 * and closeButton overrides. Together with the divider, they are handed to BaseFragment as
 * animatedViews.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.ui2.BaseFragment
import com.sellerex.id.R

class TutorialBackCloseFragment : BaseFragment() {
    companion object {
        private val animatedViewIds = setOf(
            R.id.navigation_back_button,
            R.id.navigation_close_button
        )
    }

    /**
     * Looked up again on each access, so it only finds the button once the view has been inflated.
     */
    override val backButton get() = root.findViewById<ImageButton>(R.id.navigation_back_button)

    override val closeButton get() = root.findViewById<ImageButton>(R.id.navigation_close_button)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // TutorialSkipFragment inflates the same layout but shows the logo and skip button
        // instead, so each fragment makes only its own controls visible.
        backButton?.visibility = View.VISIBLE
        closeButton?.visibility = View.VISIBLE

        // Set before super.onViewCreated so the list is already in place when the base
        // implementation runs.
        animatedViews = listOf(backButton,
            closeButton,
            root.findViewById<View>(R.id.navigation_divider))
        super.onViewCreated(view, savedInstanceState)
    }
}
