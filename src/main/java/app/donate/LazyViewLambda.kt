/*
 * Looks up under_review inside avatarEditView on every call and casts it to ViewGroup, throwing if
 * the view is missing.
 */
package app.donate

import android.view.ViewGroup
import com.sellerex.id.R
import com.sellerex.id.view.MyAvatarEditView

class LazyViewLambda(private val avatarEditView: MyAvatarEditView, private val kind: Int = 1) : () -> ViewGroup {
    override fun invoke(): ViewGroup {
        return avatarEditView.findViewById(R.id.under_review) as ViewGroup
    }
}
