/*
 * Receives a loaded drawable with its asset location and hands icon placement to an
 * IconBoundsSetter over the same weak reference. When fadeIn is set, it then animates the view's
 * alpha.
 */
package app.ui2

import android.graphics.drawable.Drawable
import app.image.AssetLocation
import com.sellerex.id.view.WidthAdjustingMultilineTextView
import java.lang.ref.WeakReference

/**
 * Puts a loaded icon at the start of the head's name (sized as IconBoundsSetter sizes it) and,
 * with [fadeIn], fades the name in from transparent. Does nothing once the view is collected.
 */
class FadeInListener(
    private val textViewRef: WeakReference<WidthAdjustingMultilineTextView>,
    private val fadeIn: Boolean
) : (Drawable, AssetLocation) -> Unit {
    /**
     * Built once per listener and shares textViewRef, so both see the view disappear at the same
     * moment.
     */
    private val iconSetter = IconBoundsSetter(textViewRef, false)

    override fun invoke(drawable: Drawable, location: AssetLocation) {
        // This early return skips both the icon and the fade once the view is collected.
        val textView = textViewRef.get() ?: return
        iconSetter.invoke(drawable, location)
        if (fadeIn) {
            // Alpha is set to 0 first because animate() runs from the current alpha. The fade to 1
            // then takes 175 ms.
            textView.alpha = 0f
            textView.animate().alpha(1f).setDuration(175L).start()
        }
    }
}
