package app.notifications

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

/**
 * Bound reference to NotificationView.onClick. Its owner, name and signature describe that
 * function, so equality and reflection treat it as that reference.
 */
internal class DismissClickReference(receiver: NotificationView) : FunctionReference(0, receiver), () -> Unit {

    override fun invoke() {
        (receiver as NotificationView).onClick()
    }

    override val name: String
        get() = "onClick"

    override fun getOwner(): KDeclarationContainer = NotificationView::class

    override fun getSignature(): String = "onClick()V"
}
