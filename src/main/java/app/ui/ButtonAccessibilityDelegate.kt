/*
 * Plays a click sound each time a view with this delegate sends a click accessibility event, and
 * picks the effect by buttonIndex.
 */
package app.ui

import android.view.View
import android.view.accessibility.AccessibilityEvent
import app.sound.SoundEffect
import com.sellerex.id.SupercellId

class ButtonAccessibilityDelegate(
	val buttonIndex: Int
) : View.AccessibilityDelegate() {
	override fun sendAccessibilityEvent(host: View, eventType: Int) {
		super.sendAccessibilityEvent(host, eventType)

		if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
			// An index outside SoundEffect.ALL falls back to the first effect, so -1 and ALL.size
			// both play ALL[0].
			val soundEffect =
				if (buttonIndex >= 0 && buttonIndex < SoundEffect.ALL.size) SoundEffect.ALL[buttonIndex]
				else SoundEffect.ALL[0]
			SupercellId.sharedServices.socketManager.play(soundEffect)
		}
	}
}
