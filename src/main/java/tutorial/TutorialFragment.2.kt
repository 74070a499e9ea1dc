package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.FlowPager
import androidx.viewpager.widget.RtlViewPager
import app.backstack.getBackStackEntry
import app.nav.NavigationHelper
import app.profile.settings.ButtonClickListener
import app.ui2.ScrollToolbarFragment
import app.ui2.getMainActivity
import com.google.android.material.tabs.TabLayout
import com.sellerex.id.R
import com.sellerex.id.ui.tutorial.TutorialFragment.BackStackEntry
import kotlin.math.max

class TutorialFragment : ScrollToolbarFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tutorial, container, false)
    }

    /**
     * Advances both pagers by one; past the last content page it routes to the start screen
     * instead.
     */
    fun goToNextPage() {
        val pager = view?.findViewById<RtlViewPager>(R.id.pager) ?: return
        val nextPage = pager.currentItem + 1
        if (nextPage < (pager.adapter?.count ?: 0)) {
            pager.x(nextPage)
        } else {
            getMainActivity()?.let { NavigationHelper.routeStartScreen(it) }
        }
        view?.findViewById<FlowPager>(R.id.imagePager)?.apply {
            // The image pager moves only while nextPage is within its own count.
            if (nextPage < (adapter?.count ?: 0)) {
                x(nextPage)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no back-stack entry, the page is treated as not the first: only the end logo shows.
        val entry = getBackStackEntry() as BackStackEntry?

        if (entry?.isFirstPage ?: false) {
            requireView().findViewById<ImageView>(R.id.toolbar_logo)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.toolbar_skip_button)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.toolbar_skip_button)?.setOnClickListener(ButtonClickListener(1, this))

        } else {
            requireView().findViewById<ImageView>(R.id.toolbar_logo_end)?.visibility = View.VISIBLE
        }

        // Both pagers build their pages through childFragmentManager.
        val adapter = TutorialPagerAdapter(childFragmentManager)
        requireView().findViewById<RtlViewPager>(R.id.pager).adapter = adapter

        requireView().findViewById<TabLayout>(R.id.indicator).n(requireView().findViewById<RtlViewPager>(R.id.pager), true)
        requireView().findViewById<RtlViewPager>(R.id.pager)?.b(ImagePagerScaleListener(this))

        // Sized from the content page count: five pages give 4, and it never drops below 1. This
        // keeps other image pages loaded as children for ImagePagerScaleListener.
        requireView().findViewById<FlowPager>(R.id.imagePager)?.offscreenPageLimit = max(1, adapter.pages.size - 1)
        requireView().findViewById<FlowPager>(R.id.imagePager)?.adapter = TutorialImagePagerAdapter(childFragmentManager)
    }
}
