/*
 * Supplies the first tutorial pager page: a new TutorialCoverPage whose arguments carry the "Intro
 * 1" label, which TutorialPageFragment reports as its screen.
 */
package tutorial

import android.os.Bundle
object CoverPageFactory : Function0<TutorialPageFragment> {
    override fun invoke(): TutorialPageFragment {
        val block = TutorialCoverPage()
        block.arguments = (block.arguments ?: Bundle()).apply {
            putString("analyticsLabel", "Intro 1")
        }
        return block
    }
}
