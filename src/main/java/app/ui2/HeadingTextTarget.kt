package app.ui2

import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * What the heading branch of [FlowAnimationAction] (any kind but 0) fills in: the text view, held
 * weakly, the text key with options it shows, and the option values it sets ("heading" and,
 * with an icon, "avatars").
 */
class HeadingTextTarget(
    val viewRef: WeakReference<TextView>,
    val keyWithOptions: String,
    val extras: MutableMap<String, CharSequence> = LinkedHashMap()
)
