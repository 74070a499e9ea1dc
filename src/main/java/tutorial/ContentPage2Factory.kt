/*
 * Supplies the third tutorial pager page, built by PageBuilder.createContentPage from
 * tutorial_3.png, the page-2 text keys and the label "Intro 3".
 */
package tutorial

import app.page.PageBuilder

object ContentPage2Factory : Function0<TutorialPageFragment> {
    override fun invoke(): TutorialPageFragment {
        return PageBuilder.createContentPage("tutorial_3.png", "tutorial_title_page_2", "tutorial_content_page_2",
            "tutorial_action_btn_page_2", "Intro 3")
    }
}
