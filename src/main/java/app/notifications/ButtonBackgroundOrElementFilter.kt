/*
 * A single two-argument function whose behaviour depends on mode. BACKGROUND (mode 0) gives a
 * View's openButton a nine-patch background built from a Bitmap and returns Unit. FILTER (mode 1)
 * picks out a ThreadContextElement while walking a coroutine context. A wrong argument type makes
 * either cast throw.
 */
package app.notifications

import android.graphics.Bitmap
import android.view.View
import app.graphics.NinePatchUtil
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class ButtonBackgroundOrElementFilter<T : Any,U : Any>(private val mode :Int):(T?,U)->Any?{
  override fun invoke(first: T?,second: U):Any? {
    return when(mode){
      0->{
        first as View
        second as Bitmap
        first.findViewById<WidthAdjustingMultilineButton>(R.id.openButton).background = NinePatchUtil.createNinePatch(first.resources, second)
        Unit
      }
      else->{
        val upstream = first as ThreadContextElement<*>?
        val downstream = second as CoroutineContext.Element
        // An element already found is kept; otherwise the current element is taken only if it is a
        // ThreadContextElement. For example, (null, a Job) gives null.
        upstream ?: (downstream as? ThreadContextElement<*>)
      }
    }
  }
  companion object{
    val BACKGROUND=ButtonBackgroundOrElementFilter<View,Bitmap>(0)
    val FILTER=ButtonBackgroundOrElementFilter<ThreadContextElement<*>,CoroutineContext.Element>(1)
  }
}
