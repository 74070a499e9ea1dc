/*
 * A fragment that inflates a layout with a navigation back button, tints that button white, lists
 * it as its only animated view, and shows or fades it. The button is reached through backButton,
 * which caches the findViewById result by id. onDestroyView clears that cache through
 * onContentReset, so the next view hierarchy is looked up afresh instead of returning a view from
 * a destroyed one.
 */
package app.ui2

import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import app.anim.Interpolators
import com.sellerex.id.R
import app.ui.showWithDelay
import java.util.HashMap

open class NavigationBackFragment : BaseFragment() {
    @JvmField
    var backButtonCache: HashMap<Int, View?>? = null

    /**
     * The view argument is ignored. The delay is longer, 500 ms rather than 300 ms, when
     * isLandscapeNotTablet holds.
     */
    override fun showControlWithDelay(view: View) {
        backButton?.apply {
            showWithDelay(
                if (resources.isLandscapeNotTablet())
                    500L
                else
                    300L
            )
        }
    }

    override fun fadeOutControl(view: View) {
        backButton?.apply {
            // Only alpha and scale animate to zero, so the button keeps its place in the layout
            // while it becomes invisible.
            animate()?.apply {
                alpha(0f)
                scaleX(0f)
                scaleY(0f)
                duration = 300
                interpolator = Interpolators.easeOutSharp
                start()
            }
        }
    }

    override val backButton: ImageButton?
        get() {
        val id = R.id.navigation_back_button

        // The map is created on first access and then kept until the fragment is gone; clearing it
        // empties it without dropping it.
        if (backButtonCache == null) {
            backButtonCache = HashMap()
        }

        var view: View? = backButtonCache!![id]

        // A null entry, whether missing or stored as null by an earlier miss, triggers a fresh
        // lookup.
        if (view == null) {
            val rootView = this.view
            // Before a view exists the getter returns null and stores nothing.
            if (rootView == null) {
                view = null
            } else {
                view = rootView.findViewById<View>(id)
                backButtonCache!![id] = view
            }
        }

        return view as ImageButton?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_navigation_landscape_back, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // listOfNotNull yields an empty list when the layout has no back button.
        animatedViews = listOfNotNull(backButton)
        backButton?.apply {
            androidx.core.widget.ImageViewCompat.setImageTintList(
                this, ColorStateList.valueOf(
                    ContextCompat.getColor(view.context, R.color.white)
                )
            )
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onContentReset() {
        backButtonCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    companion object {
        private val singletonSetOf = setOf(R.id.navigation_back_button)
    }
}
