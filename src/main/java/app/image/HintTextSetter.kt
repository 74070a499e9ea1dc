/*
 * Sets an EditText hint only while this setter is still the one registered for that view, so a
 * late result cannot replace a newer hint.
 */
package app.image

import android.widget.EditText
import java.lang.ref.WeakReference

class HintTextSetter internal constructor(
    private val viewRef: WeakReference<EditText>
) : (String) -> Unit {
    override fun invoke(text: String) {
        val editText = viewRef.get() ?: return
        if (this == lastEditTextHintKeyCallbacks[editText]) {
            editText.hint = text
        }
    }
}
