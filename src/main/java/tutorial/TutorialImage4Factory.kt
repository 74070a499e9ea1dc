/*
 * Returns the TutorialImageFragment that the app.asset load extension yields for tutorial_4.png.
 */
package tutorial

import app.asset.load
object TutorialImage4Factory : Function0<TutorialImageFragment> {
    override fun invoke() = "tutorial_4.png".load()
}
