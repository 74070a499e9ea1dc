package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.ui2.AnimatedNavFragment
import app.util.PromiseUtil
import com.sellerex.id.R

class TutorialBackCloseFragment : AnimatedNavFragment() {
    companion object {
        private val animatedViewIds = setOf(
            R.id.navigation_back_button,
            R.id.navigation_close_button
        )
    }

    /**
     * Each call looks the view up in root again; the result may be null.
     */
    override fun getBackButton() = root.findViewById<ImageButton>(R.id.navigation_back_button)

    override fun getCloseButton() = root.findViewById<ImageButton>(R.id.navigation_close_button)

    /**
     * Same layout as TutorialSkipFragment; only the controls made visible in onViewCreated appear.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBackButton()?.visibility = View.VISIBLE
        getCloseButton()?.visibility = View.VISIBLE

        // Filled before the base onViewCreated call, with the divider alongside both buttons.
        animatedViews = PromiseUtil.asList(
            getBackButton(),
            getCloseButton(),
            root.findViewById<View>(R.id.navigation_divider)
        )
        super.onViewCreated(view, savedInstanceState)
    }
}
