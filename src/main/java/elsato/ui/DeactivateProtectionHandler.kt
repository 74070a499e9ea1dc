/*
 * Shared two-argument callback whose listenerKind selects the job. Kind 0 stores an entered email
 * PIN, kind 1 puts a bitmap into an image view, and every other kind shows an exception's error
 * for a MessagesFragment. The companion holds one instance for each kind.
 */
package elsato.ui

import android.graphics.Bitmap
import app.kotlin.AbstractLambda
import app.messages.MessagesFragment
import app.ui2.mainActivity
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.IdDeactivateElsaToDetails
import com.sellerex.id.SupercellId

class DeactivateProtectionHandler(@JvmField val listenerKind: Int) : AbstractLambda<Unit>(2), Function2<Any?, Any?, Unit> {
    companion object {
        @JvmField
        val updateDetailsInstance = DeactivateProtectionHandler(0)
        @JvmField
        val setBitmapInstance = DeactivateProtectionHandler(1)
        @JvmField
        val errorInstance = DeactivateProtectionHandler(2)
    }
    override fun invoke(p1: Any?, p2: Any?) {
        if (listenerKind == 0) {
            val e = p1 as EnterEmailPinFragment
            val pin = p2 as String
            // The PIN becomes the email authentication token in a copy of the details. When
            // details are null nothing is stored or saved as pending, but the parent flow is still
            // asked to show its next page.
            val edited: IdDeactivateElsaToDetails? = e.details?.copy(emailAuthenticationToken = pin)
            if (edited != null) {
                (e.parentFragment as? DeactivateElsaToFlowFragment)?.details = edited
                if (edited.emailAuthenticationToken != null) {
                    SupercellId.setPendingElsaToDeactivate(edited)
                }
            }

            (e.parentFragment as? DeactivateElsaToFlowFragment)?.showNextPage()

        }
        else if (listenerKind == 1) {
            val view = p1 as ShapeableImageView
            val bitmap = p2 as Bitmap
            view.setImageBitmap(bitmap)

        }
        else {
            val f = p1 as MessagesFragment
            val e = p2 as Exception
            val mainActivity = f.mainActivity
            mainActivity?.showErrorForException(e, null)

        }

    }
}
