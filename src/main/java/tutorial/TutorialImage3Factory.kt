/*
 * Returns the TutorialImageFragment that the app.asset load extension yields for tutorial_3.png.
 */
package tutorial

import app.asset.load
object TutorialImage3Factory : Function0<TutorialImageFragment> {
    override fun invoke() = "tutorial_3.png".load()
}
