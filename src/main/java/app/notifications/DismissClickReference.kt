/*
 * Adapts a NotificationView's onClick to a () -> Unit callback, and name, getOwner and
 * getSignature report that target method.
 */
package app.notifications

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class DismissClickReference(private val receiver: NotificationView) : () -> Unit {

    override fun invoke() {
        (receiver as NotificationView).onClick()
    }

    val name: String
        get() = "onClick"

    fun getOwner(): KDeclarationContainer = NotificationView::class

    fun getSignature(): String = "onClick()V"
}
