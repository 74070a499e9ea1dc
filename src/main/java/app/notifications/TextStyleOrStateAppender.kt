/*
 * A two-argument function chosen by mode. TEXT_STYLE (mode 0) turns off all caps, sets the
 * TextView's typeface and then applies the Arabic fixes. APPEND (mode 1) is a fold step that
 * restores thread context, mirroring ErrorFontOrStringCollector.COLLECT.
 */
package app.notifications

import android.graphics.Typeface
import android.widget.TextView
import app.coroutines.ThreadContextState
import app.ui.ArabicTextUtil
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class TextStyleOrStateAppender<T : Any,R : Any>(private val mode :Int):(T,R)->Any{
  override fun invoke(first: T,second: R):Any {
    return when(mode){
      0->{
        first as TextView
        second as Typeface
        first.isAllCaps = false
        first.typeface = second
        ArabicTextUtil.applyFixes(first)
        Unit
      }
      else->{
        first as ThreadContextState
        second as CoroutineContext.Element
        // Reads the saved values in the same index order they were written, starting at the
        // state's current index. Elements that are not ThreadContextElement consume no slot.
        if(second is ThreadContextElement<*>){
          @Suppress("UNCHECKED_CAST")
          (second as ThreadContextElement<Any?>).restoreThreadContext(first.context,first.values[first.index++])
        }
        first
      }
    }
  }
  companion object{
    val TEXT_STYLE=TextStyleOrStateAppender<TextView,Typeface>(0)
    val APPEND=TextStyleOrStateAppender<ThreadContextState,CoroutineContext.Element>(1)
  }
}
