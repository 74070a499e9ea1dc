/*
 * Acts as one () -> Unit adapter for two targets chosen by kind. Kind 0 dismisses a
 * NotificationView and then removes it from its dialog, and any other value calls
 * testClipboardForPin on a PinEntryView. name, getOwner and getSignature report the matching
 * method, and receiver must be of the type that kind selects or the cast fails.
 */
package app.notifications

import com.sellerex.id.view.PinEntryView
import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KDeclarationContainer

internal class SwitchedFunctionReference(private val receiver: Any, private val kind: Int) : () -> Unit {

    fun getOwner(): KDeclarationContainer {
        when (kind) {
            0 -> return NotificationView::class
            else -> return PinEntryView::class
        }
    }

    fun runAction() {
        when (kind) {
            0 -> {
                val notification = receiver as NotificationView
                notification.dismiss()
                notification.dialog.removeNotification(notification)
            }
            else -> {
                (this@SwitchedFunctionReference.receiver as PinEntryView).testClipboardForPin()
            }
        }
    }

    override fun invoke() {
        runAction()
    }

    val name: String
        get() {
            when (kind) {
                0 -> return "dismiss"
                else -> return "testClipboardForPin"
            }
        }

    fun getSignature(): String {
        when (kind) {
            0 -> return "dismiss()V"
            else -> return "testClipboardForPin()V"
        }
    }
}
