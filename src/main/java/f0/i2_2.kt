/*
 * Static wrapper, callable from Java, around the addDropShadow view extension.
 */
package f0

import android.view.View
import app.crypto.addDropShadow

/**
 * The app's view helper kept under this name: gives a view that has no elevation of its own the
 * default drop shadow, so it stands out while it slides over the dimmer.
 */
object i2_2 {
    @JvmStatic
    fun a(view: View) {
        // Delegates fully, so any elevation rules live in addDropShadow.
        view.addDropShadow()
    }
}
