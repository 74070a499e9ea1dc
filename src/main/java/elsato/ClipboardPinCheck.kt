/*
 * Wraps a PinEntryView as a bound, zero-argument function reference that calls testClipboardForPin
 * on it and returns Unit; the name, owner and signature describe that member for Kotlin
 * reflection.
 */
package elsato

import com.sellerex.id.view.PinEntryView
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

class ClipboardPinCheck(view: PinEntryView) : FunctionReference(0, view), Function0<Any?>
{
    override val name: String get() = "testClipboardForPin"

    override fun getOwner(): KClass<*> = Reflection.getOrCreateKotlinClass(PinEntryView::class.java)

    override fun getSignature(): String = "testClipboardForPin()V"

    override fun invoke(): Any?
    {
        (boundReceiver as PinEntryView).testClipboardForPin()
        return Unit
    }
}
