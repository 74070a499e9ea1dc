package app.ui2

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

/**
 * A bound reference to InfoDialogFragment.dismissWithAnimation, usable as a plain () -> Unit, for
 * example wrapped in a Runnable.
 */
class DismissFunction(receiver: InfoDialogFragment):
        FunctionReference(0, receiver), () -> Unit {

    override val name: String
        get() = "dismissWithAnimation"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(InfoDialogFragment::class.java)

    override fun getSignature(): String = "dismissWithAnimation()V"

    override fun invoke() {
        (receiver as InfoDialogFragment).dismissWithAnimation()
    }
}
