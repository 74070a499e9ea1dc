/*
 * Shows the tutorial as a text pager with a tab indicator and a separate image pager that follows
 * it. The back-stack entry records only whether this is the first page. That flag selects the
 * navigation class and its visibility, disables back on the first page, and in onViewCreated
 * decides which toolbar items are shown. goToNextPage moves both pagers forward and routes to the
 * start screen once the text pager has no next page. A page-change listener on the text pager
 * receives page scroll events.
 */
package tutorial

import app.ui2.isLandscapeNotTablet
import android.os.Parcel
import android.os.Parcelable
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.AddFriendsTabletFragment
import app.ui2.HeadNoneFragment
import app.ui2.NavigationNoneFragment
import tutorial.TutorialBackCloseFragment
import tutorial.TutorialPageFragment
import tutorial.TutorialSkipFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.viewpager.widget.FlowPager
import androidx.viewpager.widget.RtlViewPager
import app.api.TransitionUtils
import app.nav.NavigationHelper
import app.profile.settings.ButtonClickListener
import app.ui2.ScrollToolbarFragment
import app.ui2.mainActivity
import com.google.android.material.tabs.TabLayout
import com.sellerex.id.R
import tutorial.TutorialFragment.BackStackEntry
import kotlin.math.max

class TutorialFragment : ScrollToolbarFragment() {
    
    /**
     * isFirstPage is the only state and is parceled as an int, 1 or 0.
     */
    data class BackStackEntry(val isFirstPage: Boolean) : BackStack.Entry(), KParcelable {
        
        override val fragmentClass = TutorialFragment::class.java

        /**
         * There are four cases. When the landscape-phone check is true, the first page gets NavigationNoneFragment
         * and later pages AddFriendsTabletFragment. Otherwise, the first page gets skip and later
         * pages back/close.
         */
        override fun getNavigationClass(mainActivity: MainActivity) = when {
            mainActivity.resources.isLandscapeNotTablet() -> when {
                isFirstPage -> NavigationNoneFragment::class.java
                else -> AddFriendsTabletFragment::class.java
            }
            else -> when {
                isFirstPage -> TutorialSkipFragment::class.java
                else -> TutorialBackCloseFragment::class.java
            }
        }

        /**
         * When the landscape-phone check is true, navigation is visible only on the first page.
         */
        override fun isNavigationVisible(mainActivity: MainActivity) =
            !mainActivity.resources.isLandscapeNotTablet() || isFirstPage

        /**
         * Back is disabled only on the first page.
         */
        override val backEnabled: Boolean
            get() = !isFirstPage
        
        override fun getTargetClass(mainActivity: MainActivity) = HeadNoneFragment::class.java

        /**
         * Zero content top and sheet offset, regardless of insets.
         */
        override fun getContentTop(mainActivity: MainActivity, contentTop: Int, insetTop: Int, insetBottom: Int) = 0

        override fun getSheetOffset(mainActivity: MainActivity, contentTop: Int, insetTop: Int, insetBottom: Int) = 0

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isFirstPage) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                override fun createFromParcel(parcel: Parcel) = BackStackEntry(parcel.readInt() != 0)

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_tutorial, container, false)
    }

    fun goToNextPage() {
        // Without a view or pager, no page changes and no routing happen.
        val pager = view?.findViewById<RtlViewPager>(R.id.pager) ?: return
        val nextPage = pager.currentItem + 1
        // For example, with 3 pages and currentItem 2, nextPage is 3, which is not less than 3, so
        // it routes to the start screen. A null adapter counts as 0 and always routes.
        if (nextPage < (pager.adapter?.count ?: 0)) {
            pager.currentItem = nextPage
        } else {
            mainActivity?.let { NavigationHelper.routeStartScreen(it) }
        }
        // The image pager is checked against its own adapter count, so it only moves if it has
        // that page. This check still runs after routing to the start screen.
        view?.findViewById<FlowPager>(R.id.imagePager)?.apply {
            if (nextPage < (adapter?.count ?: 0)) {
                currentItem = nextPage
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing entry gives null and takes the not-first-page branch; an entry of another type
        // makes the cast throw.
        val entry = TransitionUtils.getBackStackEntry(this) as BackStackEntry?

        if (entry?.isFirstPage ?: false) {
            requireView().findViewById<ImageView>(R.id.toolbar_logo)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.toolbar_skip_button)?.visibility = View.VISIBLE
            requireView().findViewById<Button>(R.id.toolbar_skip_button)?.setOnClickListener(ButtonClickListener(1, this))

        } else {
            requireView().findViewById<ImageView>(R.id.toolbar_logo_end)?.visibility = View.VISIBLE
        }

        val adapter = TutorialPagerAdapter(childFragmentManager)
        // The adapter must be set before setupWithViewPager, or the indicator has no pages to
        // build tabs from.
        requireView().findViewById<RtlViewPager>(R.id.pager).adapter = adapter

        // Passing true makes the tabs refresh when the pager adapter's data changes.
        requireView().findViewById<TabLayout>(R.id.indicator).setupWithViewPager(requireView().findViewById<RtlViewPager>(R.id.pager), true)
        requireView().findViewById<RtlViewPager>(R.id.pager)?.addOnPageChangeListener(ImagePagerScaleListener(this))

        // The limit is based on the text adapter's page count. For example, 4 pages give 3, which
        // keeps every image page loaded, while 0 or 1 pages give the minimum of 1. It is set
        // before the image adapter is attached.
        requireView().findViewById<FlowPager>(R.id.imagePager)?.offscreenPageLimit = max(1, adapter.pages.size - 1)
        requireView().findViewById<FlowPager>(R.id.imagePager)?.adapter = TutorialImagePagerAdapter(childFragmentManager)
    }
}
