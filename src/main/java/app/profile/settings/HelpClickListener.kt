/*
 * Click handler that only runs the action given at construction; the clicked view is not used.
 */
package app.profile.settings

import android.view.View

/**
 * The settings help button: runs the help action chosen for this game (self-help portal or the
 * game's help link).
 */
class HelpClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        action()
    }
}
