/*
 * A zero-argument function reference bound to a PinEntryView: invoking it calls
 * testClipboardForPin on that view. Its name, signature and owner describe that member for Kotlin
 * reflection.
 */
package elsato.ui

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import com.sellerex.id.view.PinEntryView
import kotlin.reflect.KDeclarationContainer

class PinClipboardTestReference(receiver: PinEntryView) : FunctionReference(0, receiver), Function0<Any?> {
    override fun getSignature(): String =
        "testClipboardForPin()V"

    public override fun invoke(): Any? = (receiver as PinEntryView).testClipboardForPin()

    public override val name: String
        get() = "testClipboardForPin"

    public override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(PinEntryView::class.java)
}
