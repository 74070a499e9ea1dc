/*
 * Creates a new page, adds this string under "imageKey" to its arguments (a new Bundle when it has
 * none), and returns the page.
 */
package app.asset

import android.os.Bundle
import tutorial.TutorialImageFragment

/** The tutorial's image page that shows this image asset. */
fun String.load(): TutorialImageFragment {
    val page = TutorialImageFragment()
    page.arguments = (page.arguments ?: Bundle()).apply { putString("imageKey", this@load) }
    return page
}
