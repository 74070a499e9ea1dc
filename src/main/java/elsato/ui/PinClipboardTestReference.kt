package elsato.ui

import app.kotlin.FunctionReference
import app.kotlin.Reflection
import com.sellerex.id.view.PinEntryView
import reflect.KDeclarationContainer

/**
 * Bound reference to testClipboardForPin on the given PinEntryView; invoking it calls that method
 * on the receiver.
 */
class PinClipboardTestReference(receiver: PinEntryView) : FunctionReference(0, receiver), Function0<Unit> {
    override val signature: String
        get() = "testClipboardForPin()V"

    public override fun invoke(): Unit = (receiver as PinEntryView).testClipboardForPin()

    public override val name: String
        get() = "testClipboardForPin"

    public override val owner: KDeclarationContainer
        get() = Reflection.getOrCreateKotlinClass(PinEntryView::class.java)
}
