package tutorial

import androidx.fragment.app.h0_2
import androidx.fragment.app.n1_2
import androidx.fragment.app.s1_2
import app.function.Callback

class TutorialImagePagerAdapter(fm: n1_2) : s1_2(fm) {
    /**
     * Entry i must match content page i, because both pagers move to the same index.
     */
    val pages: Array<Callback<TutorialImageFragment>> = arrayOf(
        TutorialImage1Factory,
        TutorialImage2Factory,
        TutorialImage3Factory,
        TutorialImage4Factory,
        TutorialImage5Factory)

    override fun getCount() = pages.size
    override fun getItem(i: Int) = pages[i].invoke() as h0_2
}
