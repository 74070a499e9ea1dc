/*
 * Kind 0 reports a successful shop claim to the delegate with a null error, but only when subject
 * equals the current account's scidToken. Any other kind fades subject in when the
 * ScrollToolbarFragment in resultToken says it should animate.
 */
package app.event

import android.os.Build
import android.view.View
import app.anim.Interpolators
import app.ui2.ChatView
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.SupercellId
import kotlin.jvm.internal.Lambda

internal class ShopItemClaimHandler(
    private val kind: Int,
    private val subject: Any?,
    private val resultToken: Any?
) : Lambda<Unit>(1),
    ((Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                p1 as Boolean
                if (subject as String == SupercellId.sharedServices.currentAccount?.scidToken) {
                    SupercellId.delegate?.completeClaimShopItemResult(
                        resultToken as String,
                        null,
                    )
                }
            }
            else -> {
                p1 as View
                if ((resultToken as ScrollToolbarFragment)
                        .shouldAnimate()
                ) {
                    // After a 175 ms delay, alpha rises linearly to 1 over 175 ms, so the view is
                    // fully shown 350 ms after the start; the null listener replaces any earlier
                    // one.
                    val animation = (subject as View)
                        .animate()
                        .setStartDelay(175)
                        .setDuration(175)
                        .setInterpolator(Interpolators.linear)
                        .alpha(1f)
                        .setListener(null)
                    if (Build.VERSION.SDK_INT >= 21) {
                        ChatView
                            .applyAnimator(animation)
                    }
                    animation.start()
                }
            }
        }
        Unit
    }
}
