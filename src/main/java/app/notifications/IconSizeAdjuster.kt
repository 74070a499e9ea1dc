/*
 * Posted by MessageLayoutListener once the message wraps to three or more lines. It resizes the
 * icon to 59 by 55 times DisplayDensity.scale, and returns early if there is no iconView.
 */
package app.notifications

import android.widget.ImageView
import com.sellerex.id.R

class IconSizeAdjuster(val listener: MessageLayoutListener) : Runnable {
  override fun run() {
    val iconView = listener.view.findViewById<ImageView>(R.id.iconView) ?: return
    iconView.layoutParams = listener.view.findViewById<ImageView>(R.id.iconView)?.layoutParams?.apply {
      width = androidx.lifecycle.q0_2.i(59 * com.android.billingclient.api.DisplayDensity.scale)
      height = androidx.lifecycle.q0_2.i(55 * com.android.billingclient.api.DisplayDensity.scale)
    }
  }
}
