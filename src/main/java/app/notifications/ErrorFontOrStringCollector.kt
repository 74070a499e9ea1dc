/*
 * A two-argument function chosen by mode. ERROR_FONT (mode 0) applies the medium text font to a
 * TextView and ignores the exception. COLLECT (mode 1) is a fold step that saves thread-context
 * state.
 */
package app.notifications

import android.widget.TextView
import app.coroutines.ThreadContextState
import app.ui.ArabicTextUtil
import com.sellerex.id.R
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

class ErrorFontOrStringCollector<S : Any,T : Any>(private val mode :Int):(S?,T)->Any{
  override fun invoke(first: S?,second: T):Any {
    return when(mode){
      0->{
        first as TextView
        second as Exception
        ArabicTextUtil.applyFont(first, R.font.supercell_text_android_md)
        Unit
      }
      else->{
        first as ThreadContextState
        second as CoroutineContext.Element
        // Each ThreadContextElement installs its context, and the value it returns goes into the
        // next slot, so the first one lands at index 0. Other elements take no slot, and the same
        // state is returned for the next step.
        if(second is ThreadContextElement<*>){
          first.values[first.index++]=second.updateThreadContext(first.context)
        }
        first
      }
    }
  }

  companion object{
    val ERROR_FONT=ErrorFontOrStringCollector<TextView,Exception>(0)
    val COLLECT=ErrorFontOrStringCollector<ThreadContextState,CoroutineContext.Element>(1)
  }
}
