/*
 * Builds the navigation bar shared by the authentication screens: either a back button or a logo,
 * plus a close button, a divider and an FAQ button. onViewCreated reads this fragment's back-stack
 * entry to choose between back button and logo, wires the click handlers and fills animatedViews
 * before handing off to the base class. showControlWithDelay makes the logo, divider and FAQ
 * controls transparent and fades each one in through ViewRevealAction once it is laid out. The
 * close button instead appears after a fixed delay.
 */
package app.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.j3_2
import app.api.TransitionUtils
import app.ui.showWithDelay
import app.ui.afterLaidOut
import app.ui2.BaseFragment
import app.ui2.isLandscapeNotTablet
import com.sellerex.id.R
import app.authentication.AuthenticationFragment.BackStackEntry

class AuthenticationNavigationFragment : BaseFragment() {

    override val closeButton: View? get() {
        return view?.findViewById<ImageButton>(R.id.navigation_close_button)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_authentication_navigation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val backStackEntry = (TransitionUtils.getBackStackEntry(this) as BackStackEntry?)
        // A missing entry counts as false, so the logo shows and the back button is hidden.
        val showBackButton = backStackEntry?.showBackButton == true

        // The back button and the logo are mutually exclusive: exactly one is VISIBLE and the
        // other is GONE.
        requireView().findViewById<ImageButton>(R.id.navigation_back_button).apply {
            visibility = if (showBackButton) View.VISIBLE else View.GONE
        }.setOnClickListener(::onBackClick)

        requireView().findViewById<ImageView>(R.id.navigation_logo).apply {
            visibility = if (showBackButton) View.GONE else View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.faqButton).setOnClickListener(j3_2(this, 2))

        // Only the control actually shown, the back button or the logo, is listed; listOfNotNull
        // drops a null closeButton.
        animatedViews = listOfNotNull(*arrayOf<View?>(
                if (showBackButton)
                    requireView().findViewById<ImageButton>(R.id.navigation_back_button)
                else
                    requireView().findViewById<ImageView>(R.id.navigation_logo),
                closeButton,
                requireView().findViewById<View>(R.id.navigation_divider),
                requireView().findViewById<Button>(R.id.faqButton),
                requireView().findViewById<View>(R.id.faqButtonDivider)
            ))

        // Called last so animatedViews is already assigned when the base implementation runs.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun showControlWithDelay(view: View) {
        @Suppress("UNCHECKED_CAST")
        val views = listOfNotNull(*arrayOf<View?>(
            requireView().findViewById<ImageView>(R.id.navigation_logo),
            requireView().findViewById<View>(R.id.navigation_divider),
            requireView().findViewById<Button>(R.id.faqButton),
            requireView().findViewById<View>(R.id.faqButtonDivider)
        )) as List<View>

        // Each view starts fully transparent; ViewRevealAction type 0 later fades it to opaque
        // over 300 ms after a 900 ms start delay, but only while this fragment is still added.
        for (v in views) {
            v.alpha = 0.0f
            v.afterLaidOut(ViewRevealAction(0, v, this))
        }

        // Landscape phones wait 700 ms, every other configuration waits 500 ms.
        closeButton?.showWithDelay(if (isLandscapeNotTablet(resources)) 700L else 500L)
    }

    override fun onContentReset() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The reset hook runs after the base teardown.
        onContentReset()
    }

    companion object {
        init {
            TransitionUtils.singletonSetOf(R.id.navigation_close_button)
        }
    }
}
