package tutorial

import elsato.FragmentFactory
import elsato.TutorialPageFactory
import androidx.fragment.app.h0_2
import androidx.fragment.app.n1_2
import androidx.fragment.app.s1_2
import app.function.Callback

class TutorialPagerAdapter(fm: n1_2) : s1_2(fm) {
    /**
     * Five pages, as in the image pager; goToNextPage moves both to one index, so orders must
     * match.
     */
    val pages: Array<Callback<TutorialPageFragment>> = arrayOf(
            CoverPageFactory,
            ContentPage1Factory,
            ContentPage2Factory,
            FragmentFactory.TUTORIAL_PAGE,
            TutorialPageFactory.PAGE_TWO
        )


    override fun getCount() = pages.size
    /**
     * Each call builds a new fragment.
     */
    override fun getItem(i: Int) = pages[i].invoke() as h0_2
}
