/*
 * For each text, hands replaceExpressions a GoldTextBuilder that carries this formatter's icon and
 * the target view.
 */
package app.messages

import app.image.replaceExpressions
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
class GoldTextFormatter(val icon: BitmapDrawable?) : Function2<TextView, String, Any?> {
    override fun invoke(view: TextView, text: String): Any? {
        return replaceExpressions(text, GoldTextBuilder(this, view))
    }
}
