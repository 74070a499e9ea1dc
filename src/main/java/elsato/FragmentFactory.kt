/*
 * Creates a page by id: 0 builds the email PIN page, and any other id builds a fixed tutorial
 * content page. PAGE_ONE and PAGE_TWO are the two shared instances.
 */
package elsato

import app.ui2.BaseFocusableFragment
import tutorial.TutorialContentPage

class FragmentFactory(val id: Int) : () -> BaseFocusableFragment {

    override fun invoke(): BaseFocusableFragment {
        return when (id) {
            0 -> EnterEmailPinPage()
            else -> TutorialContentPage.newInstance("tutorial_5.png", "tutorial_title_page_4", "tutorial_content_page_4", "tutorial_action_btn_page_4", "Intro 5")
        }
    }

    companion object {
        val PAGE_ONE = FragmentFactory(0)
        val PAGE_TWO = FragmentFactory(1)
    }
}
