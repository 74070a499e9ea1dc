/*
 * Serves five image pages in a fixed order. Whenever the state adapter needs a page at a position,
 * it calls the matching factory for a fresh fragment.
 */
package tutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
class TutorialImagePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    val pages: Array<Function0<TutorialImageFragment>> = arrayOf(
        TutorialImage1Factory,
        TutorialImage2Factory,
        TutorialImage3Factory,
        TutorialImage4Factory,
        TutorialImage5Factory)

    override fun getCount() = pages.size
    /**
     * The cast throws ClassCastException if a factory returns something that is not a Fragment.
     */
    override fun getItem(i: Int) = pages[i].invoke() as Fragment
}
