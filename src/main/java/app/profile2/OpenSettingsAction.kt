/*
 * Handles the settings button of the camera-denied dialog. It logs the same click event as the
 * dismiss action, then opens the system app-details settings page for this app's package.
 */
package app.profile2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.ScreenAnalytics
import app.ui2.ConfirmDialog
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

internal class OpenSettingsAction constructor(
    private val activity: MainActivity
) : Function1<ConfirmDialog,
        Unit> {
    override operator fun invoke(dialog: ConfirmDialog) {
        ScreenAnalytics.logEvent(
            SupercellId,
            "Profile Picture Editor - Camera Denied Dialog",
            "click"
        )

        val context: Context = activity
        val intent = Intent()
        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
        // Builds a "package:" URI with this app's package name, the form the app-details settings
        // action reads.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

}
