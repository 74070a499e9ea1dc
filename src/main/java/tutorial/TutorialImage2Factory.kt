/*
 * Returns the TutorialImageFragment that the app.asset load extension yields for tutorial_2.png.
 */
package tutorial

import app.asset.load
object TutorialImage2Factory : Function0<TutorialImageFragment> {
    override fun invoke() = "tutorial_2.png".load()
}
