/*
 * Serves the five tutorial pages in order: the cover, two content pages, then the pages from
 * TutorialPageFactory.TUTORIAL_PAGE and FragmentFactory.PAGE_TWO. The factories are typed
 * Function0<Any>, so getItem casts each result.
 */
package tutorial

import elsato.FragmentFactory
import elsato.TutorialPageFactory
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
class TutorialPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    val pages: Array<Function0<Any>> = arrayOf(
            CoverPageFactory,
            ContentPage1Factory,
            ContentPage2Factory,
            TutorialPageFactory.TUTORIAL_PAGE,
            FragmentFactory.PAGE_TWO
        )


    override fun getCount() = pages.size
    /**
     * Builds a new fragment on each request. The cast throws if a factory returns a non-Fragment.
     */
    override fun getItem(i: Int) = pages[i].invoke() as Fragment
}
