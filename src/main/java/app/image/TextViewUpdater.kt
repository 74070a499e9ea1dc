package app.image

import android.widget.TextView
import java.lang.ref.WeakReference

/**
 * Sets a value as the text of a [TextView] while this updater is still the one registered
 * for the view, applying the optional transform first.
 */
public class TextViewUpdater
/**
 * Creates an instance of [TextViewUpdater].
 */
internal constructor(
        private val viewRef: WeakReference<TextView>,
        private val transform: ((TextView, String) -> Any?)?
) : (String) -> Unit {
    override fun invoke(input: String) {
        var value: CharSequence = input
        val textView = viewRef.get()
        // Stale results are dropped: the text is set only while this updater is still the one
        // registered for the view.
        if (textView != null && this == lastTextViewTextKeyCallbacks[textView]) {
            val transform = this.transform
            if (transform != null) {
                // A null transform result keeps the untransformed value.
                value = transform.invoke(textView, input) as? CharSequence ?: value
            }
            textView.text = value
        }
    }
}
