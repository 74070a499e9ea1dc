/*
 * Creates the profile actions dialog fragment and stores its six values in the arguments bundle
 * under fixed keys.
 */
package app.publicprofile

import android.graphics.Rect
import android.os.Bundle
import com.sellerex.id.model.IdSocialAccount

object PublicProfileFragmentFactory {
    fun newInstance(rect: Rect?, account:IdSocialAccount, name:String?, imageUrl:String?, qrCodeUrl:String?, universalLink:String?): ProfileActionsDialogFragment {
        val fragment = ProfileActionsDialogFragment()

        // An existing bundle is reused, otherwise a new one is made; rect and the strings may be
        // null.
        fragment.arguments = (fragment.arguments ?: Bundle()).apply {
            putParcelable("rect", rect)
            putParcelable("account", account)
            putString("name", name)
            putString("imageUrl", imageUrl)
            putString("qrCodeUrl", qrCodeUrl)
            putString("universalLink", universalLink)
        }
        return fragment
    }
}
