package tutorial

import app.asset.load
import app.function.Callback

/**
 * Index 1; ContentPage1Factory uses the same tutorial_2.png asset.
 */
object TutorialImage2Factory : Callback<TutorialImageFragment> {
    override fun invoke() = "tutorial_2.png".load()
}
