/*
 * Wraps InfoDialogFragment.dismissWithAnimation as a no-argument function, so it can be wrapped in
 * a Runnable and posted; name, getOwner and getSignature describe that method.
 */
package app.ui2

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class DismissFunction(private val receiver: InfoDialogFragment) : () -> Unit {

    val name: String
        get() = "dismissWithAnimation"

    fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(InfoDialogFragment::class.java)

    fun getSignature(): String = "dismissWithAnimation()V"

    override fun invoke() {
        (receiver as InfoDialogFragment).dismissWithAnimation()
    }
}
