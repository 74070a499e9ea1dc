/*
 * Each invocation builds a new IconBackgroundDrawable for the held activity.
 */
package app.ui2

import app.shadow.IconBackgroundDrawable
import com.sellerex.id.ui.MainActivity

class ServicesProvider(val activity: MainActivity) : () -> IconBackgroundDrawable {
    override fun invoke(): IconBackgroundDrawable {
        return IconBackgroundDrawable(activity)
    }
}
