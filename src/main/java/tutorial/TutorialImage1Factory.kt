package tutorial

import app.asset.load
import app.function.Callback

/**
 * Image pager page at index 0, built from tutorial_1.png.
 */
object TutorialImage1Factory : Callback<TutorialImageFragment> {
    override fun invoke() = "tutorial_1.png".load()
}
