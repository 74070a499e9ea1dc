/*
 * Returns the TutorialImageFragment that the app.asset load extension yields for tutorial_1.png.
 */
package tutorial

import app.asset.load
object TutorialImage1Factory : Function0<TutorialImageFragment> {
    override fun invoke() = "tutorial_1.png".load()
}
