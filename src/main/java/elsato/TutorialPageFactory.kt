/*
 * Builds tutorial pages on demand: kind 0 makes a new EnableElsaToIntroFragment, and any other
 * kind makes a new fixed third tutorial content page.
 */
package elsato

import kotlin.jvm.internal.Lambda
import tutorial.TutorialContentPage

class TutorialPageFactory(val kind: Int) : Lambda<Any>(0), Function0<Any>
{
    override fun invoke() : Any
    {
        return when (kind)
        {
            0 -> EnableElsaToIntroFragment()

            else -> TutorialContentPage.newInstance("tutorial_4.png", "tutorial_title_page_3", "tutorial_content_page_3", "tutorial_action_btn_page_3", "Intro 4")
        }
    }

    companion object
    {
        // These shared factories still create a new page on each invoke call.
        val INTRO_PAGE = TutorialPageFactory(0)
        val TUTORIAL_PAGE = TutorialPageFactory(1)
    }
}
