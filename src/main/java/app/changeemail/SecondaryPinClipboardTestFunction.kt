/*
 * Zero-argument function reference bound to one PinEntryView; invoke pastes clipboard content into
 * it, while getOwner, getSignature and name describe it as PinEntryView.testClipboardForPin.
 */
package app.changeemail

import com.sellerex.id.view.PinEntryView
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class SecondaryPinClipboardTestFunction(private val entryView: PinEntryView) : () -> Any?,
        FunctionReference(0, entryView) {

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(PinEntryView::class.java)
    override fun getSignature(): String = "testClipboardForPin()V"
    override val name: String get() = "testClipboardForPin"

    override fun invoke() = entryView.pasteFromClipboard()
}
