/*
 * A two-argument function whose behaviour is picked by kind; the companion holds one shared
 * instance per kind. Kinds 0 and 1 put a bitmap into an ImageView found inside a HeadFragment's
 * view or a plain View, and return Unit. Kind 2 is a fold step over coroutine context elements.
 */
package app.ui2

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.sellerex.id.R
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class BitmapBinder(val kind: Int) : (kotlin.Any?, kotlin.Any?) -> kotlin.Any? {

    override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Any? {
        var elementFolder: kotlin.Any? = p1

        when {
            kind == 0 -> {
                val head = p1 as HeadFragment
                val bitmap = p2 as Bitmap

                // If the fragment has no view yet, or the view lacks the image, the null-checked
                // calls skip the update.
                head.view?.findViewById<ImageView>(R.id.head_qr_code)?.setImageBitmap(bitmap)
                return kotlin.Unit
            }
            kind == 1 -> {
                val view = p1 as View
                val bitmap = p2 as Bitmap

                view.findViewById<ImageView>(R.id.iconView)?.setImageBitmap(bitmap)
                return kotlin.Unit
            }

          else -> {

              // Folds over context elements, counting the thread context elements
              val element = p2 as CoroutineContext.Element
              if (element is ThreadContextElement<*>) {
                  // A non-Int accumulator counts as 1, so it becomes 2. An Int n becomes n+1,
                  // except 0, which is replaced by the element itself: 0 gives the element, 2
                  // gives 3. Elements that are not ThreadContextElements leave the accumulator
                  // unchanged.
                  val count = (elementFolder as? Int) ?: 1
                  elementFolder = if (count == 0) element else count + 1
              }

              return elementFolder

          }

        }

    }

    companion object {
        val HEAD_QR_BINDER = BitmapBinder(0)
        val ICON_BINDER = BitmapBinder(1)
        val ELEMENT_FOLDER = BitmapBinder(2)
    }
}
