package app.page

import tutorial.TutorialContentPage

/** Builds the tutorial's pages. */
object PageBuilder {
    /** A tutorial content page (TutorialContentPage.newInstance). */
    fun createContentPage(imageKey: String, titleKey: String, descriptionKey: String, actionKey: String, analyticsLabel: String): TutorialContentPage =
        TutorialContentPage.newInstance(imageKey, titleKey, descriptionKey, actionKey, analyticsLabel)
}
