/*
 * Callable that waits until the activity's panel frame has been laid out and then runs a
 * LayoutUpdateAction for that activity. Its name, owner and signature describe it as a reference
 * to animatePanelChange.
 */
package app.ui2

import android.widget.FrameLayout
import app.ui.afterLaidOut
import com.sellerex.id.R
import com.sellerex.id.ui.MainActivity
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KClass

class PanelAnimationFunction2(private val receiver: MainActivity) : () -> Unit {

    val name: String
        get() = "animatePanelChange"

    fun getOwner(): KClass<*> = MainActivity::class

    fun getSignature(): String = "animatePanelChange()V"

    override fun invoke() {
        val activity = receiver as MainActivity
        (activity.findCachedView(R.id.panel) as FrameLayout).afterLaidOut(LayoutUpdateAction(activity))
    }

}
