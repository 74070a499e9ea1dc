/*
 * Returns the TutorialImageFragment that the app.asset load extension yields for tutorial_5.png.
 */
package tutorial

import app.asset.load
object TutorialImage5Factory : Function0<TutorialImageFragment> {
    override fun invoke() = "tutorial_5.png".load()
}
