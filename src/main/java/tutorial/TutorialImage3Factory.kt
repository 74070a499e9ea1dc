package tutorial

import app.asset.load
import app.function.Callback

/**
 * Index 2; ContentPage2Factory uses the same tutorial_3.png asset.
 */
object TutorialImage3Factory : Callback<TutorialImageFragment> {
    override fun invoke() = "tutorial_3.png".load()
}
