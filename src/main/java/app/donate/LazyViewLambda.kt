package app.donate

import android.view.ViewGroup
import com.sellerex.id.R
import com.sellerex.id.view.MyAvatarEditView

private class LazyViewLambda(private val avatarEditView: MyAvatarEditView) : () -> ViewGroup? {
    /**
     * Looked up on each call. Returns null when the under_review view is absent.
     */
    override fun invoke(): ViewGroup? {
        return avatarEditView.findViewById(R.id.under_review) as ViewGroup?
    }
}
