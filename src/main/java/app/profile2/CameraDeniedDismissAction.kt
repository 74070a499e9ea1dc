/*
 * Handles dismissal of the camera-denied dialog: it logs a click event for the profile picture
 * editor, then makes the activity handle a back press.
 */
package app.profile2

import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.ConfirmDialogFragment2
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

internal class CameraDeniedDismissAction
    (private val activity: MainActivity) : Function1<ConfirmDialogFragment2, Unit> {

    override operator fun invoke(p1: ConfirmDialogFragment2):Unit {

                ScreenAnalytics.logEvent(SupercellId,"Profile Picture Editor - Camera Denied Dialog",
                    "click")
                activity.handleBackPress()

    }
}
