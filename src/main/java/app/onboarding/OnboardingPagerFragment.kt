/*
 * Onboarding pager that builds its pages from the back stack entry, picks a starting page, and on
 * the last page replaces the activity's back stack. The page list comes lazily from PagesProvider.
 * accessTokenFlow is computed at construction and starts a nickname fetch unless the entry already
 * carries a profile name.
 */
package app.onboarding

import kotlinx.coroutines.CompletableDeferred
import android.os.Bundle
import androidx.viewpager.widget.FlowPager
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import app.ui2.mainActivity
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.ui2.BackStack
import com.sellerex.id.ui.onboarding.OnboardingFlowFragment
import com.sellerex.id.ui.profile.ProfileFragment
import app.api.TransitionUtils

class OnboardingPagerFragment : FlowFragment() {
    /**
     * Built once on first access, so the page count stays fixed for this fragment's lifetime.
     */
    private val pages by lazy(PagesProvider(this))

    override fun createPageProviders(): Array<(() -> BaseFocusableFragment)> {
        return pages
    }

    override fun showNextPage() {
        val flowPager: FlowPager = requireView().findViewById(R.id.flowPager)

        // Example: with four pages the last index is 3, and pressing next there leaves onboarding
        // instead of paging.
        if (flowPager.currentItem == createPageProviders().size - 1) {
            val mainActivity = mainActivity ?: return
            val backStackEntry =
                (TransitionUtils.getBackStackEntry(this) as OnboardingFlowFragment.BackStackEntry?)?.backStackEntries
                    ?:
                    listOf(ProfileFragment.BackStackEntry())

            mainActivity.setBackStack(*backStackEntry.toTypedArray<BackStack.Entry>())
        } else {
            super.showNextPage()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val selectedProfile = (TransitionUtils.getBackStackEntry(this) as OnboardingFlowFragment.BackStackEntry?)?.profile

        // A named profile starts on the third page; otherwise skipIntro starts on the second, and
        // neither keeps the first.
        if (selectedProfile?.name.isNullOrEmpty().not()) {
            val flowPager: FlowPager = requireView().findViewById(R.id.flowPager)
            flowPager.currentItem = FIRST_PAGE_INDEX + 2
        } else if ((TransitionUtils.getBackStackEntry(this) as OnboardingFlowFragment.BackStackEntry?)?.skipIntro == true) {
            val flowPager: FlowPager = requireView().findViewById(R.id.flowPager)
            flowPager.currentItem = FIRST_PAGE_INDEX + 1
        }
    }

    val accessTokenFlow = (TransitionUtils.getBackStackEntry(this) as OnboardingFlowFragment.BackStackEntry?)?.profile?.name.let {
        // A nonempty name is wrapped in an already completed deferred; a null or empty one
        // triggers a nickname fetch.
        when {
            it.isNullOrEmpty() -> SupercellId.sharedServices.fetchNickname()
            else -> CompletableDeferred(it)
        }
    }

    companion object {
        const val FIRST_PAGE_INDEX = 0
    }
}
