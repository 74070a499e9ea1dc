/*
 * Supplies the second tutorial pager page, built by PageBuilder.createContentPage from
 * tutorial_2.png, the page-1 text keys and the label "Intro 2".
 */
package tutorial

import app.page.PageBuilder

object ContentPage1Factory : Function0<TutorialPageFragment> {
    override fun invoke(): TutorialPageFragment {
        return PageBuilder.createContentPage("tutorial_2.png", "tutorial_title_page_1", "tutorial_content_page_1",
            "tutorial_action_btn_page_1", "Intro 2")
    }
}
