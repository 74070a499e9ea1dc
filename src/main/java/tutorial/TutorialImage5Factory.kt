package tutorial

import app.asset.load
import app.function.Callback

/**
 * Image pager page at index 4, built from tutorial_5.png.
 */
object TutorialImage5Factory : Callback<TutorialImageFragment> {
    override fun invoke() = "tutorial_5.png".load()
}
