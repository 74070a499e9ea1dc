package tutorial

import app.asset.load
import app.function.Callback

/**
 * Image pager page at index 3, built from tutorial_4.png.
 */
object TutorialImage4Factory : Callback<TutorialImageFragment> {
    override fun invoke() = "tutorial_4.png".load()
}
