package app.event

import androidx.core.view.ViewCompat
import android.content.Context
import android.graphics.Rect
import android.util.Base64
import android.util.DisplayMetrics
import android.view.WindowManager
import app.shadow.IconBackgroundDrawable
import app.ui.EncryptedPrefs
import app.ui.ObfuscatedSharedPreferences
import app.ui2.isLandscapeNotTablet
import com.sellerex.id.IdConfiguration
import com.sellerex.id.R
import com.sellerex.id.view.RootFrameLayout
import org.json.JSONObject

class ConfigLambda(private val target: Any?, private val branch: Int) : () -> Any? {

   override fun invoke(): Any? {
        when (branch) {
            0 -> {
                val jwtToken = (target as IdConfiguration).gameAccountToken
                // Payload part of the token, decoded as JSON
                val payload = try {
                    // A token with no second dot-separated part yields null, and invalid Base64 or
                    // JSON throws inside the try and also becomes null.
                    jwtToken.split('.').getOrNull(1)
                        ?.let { Base64.decode(it, Base64.URL_SAFE) }
                        ?.let { JSONObject(String(it)) }
                } catch (e: Exception) {
                    null
                }
                // Only a String value is returned; a missing key, JSON null or a number gives
                // null.
                return payload?.opt("")?.takeIf { it != JSONObject.NULL }?.takeIf { it is String }
            }
            1 -> return (target as IconBackgroundDrawable).run {
                val resources = activity.resources
                // On a landscape phone the panel takes 45% of the width between the side insets,
                // clamped to at least 180 units and to whatever leaves 300 units for the rest,
                // both scaled by DisplayDensity.scale.
                if (resources.isLandscapeNotTablet) {
                    val metrics = DisplayMetrics()
                    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)

                    val rootLayout = activity.findViewById<RootFrameLayout>(R.id.root_layout)
                    val rootWidth = rootLayout.width
                    // Inset on the start side of the layout, depending on the layout direction
                    val buttonPanelLeft = if (ViewCompat.getLayoutDirection(rootLayout) == 1) {
                        rootLayout.systemWindowInsets.right
                    } else {
                        rootLayout.systemWindowInsets.left
                    }
                    // Width left after both side insets; for example, a 2000 px root with 100 px
                    // insets on each side gives 1800.
                    val buttonPanelWidth = (rootWidth - buttonPanelLeft - (if (ViewCompat.getLayoutDirection(rootLayout) == 1) {
                        rootLayout.systemWindowInsets.left
                    } else {
                        rootLayout.systemWindowInsets.right
                    })).toFloat()

                    val wantedWidth = buttonPanelWidth * 0.45f

                    val minWidth = 180 * com.android.billingclient.api.DisplayDensity.scale
                    val maxWidth = buttonPanelWidth - 300 * com.android.billingclient.api.DisplayDensity.scale

                    // Example at scale 1 with 1800: 45% is 810, which lies between 180 and 1500,
                    // so 810 is kept before being passed to q0_2.i.
                    val panelWidth = androidx.lifecycle.q0_2.i(
                        when {
                            wantedWidth < minWidth -> minWidth
                            wantedWidth > maxWidth -> maxWidth
                            else -> wantedWidth
                        }
                    )

                    // The Rect starts at the left edge and covers the panel, the start inset and
                    // activity.sideInset, with the full display height.
                    Rect(0, 0, activity.sideInset + (panelWidth + buttonPanelLeft), metrics.heightPixels)
                } else if (resources.getBoolean(R.bool.isSortOfATablet)) {
                    // Tablet-like screens use a fixed dimension for the width and computeOffsetTop
                    // for the height.
                    Rect(
                        0,
                        0,
                        resources.getDimensionPixelSize(R.dimen.tablet_panel_width),
                        activity.computeOffsetTop
                    )
                } else {
                    // Other portrait screens span the full display width.
                    val metrics = DisplayMetrics()
                    (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(metrics)
                    Rect(0, 0, metrics.widthPixels, activity.computeOffsetTop)
                }
            }
            else -> {
                val key = charArrayOf()
                val prefs = target as EncryptedPrefs
                val packageName = prefs.context.packageName
                var index = packageName.length
                var s = ""
                // Derives the preferences key from the package name, read back to front. The key
                // characters are blank in this source, and a missing one counts as 0.
                while (--index >= 0) {
                    // Each character becomes ((char xor key char) and 0x1f) + 48, so every output
                    // character lies between '0' and 'O', and the key index wraps every 24
                    // positions; for example, a masked value of 5 gives '5'.
                    s += (((packageName[index].toInt() xor key.getOrElse(index % 24) { '\u0000' }.toInt()) and 0x1f) + 48).toChar()
                }

                return ObfuscatedSharedPreferences(prefs.context, prefs.preferenceName, s)
            }
        }
   }

}
