/*
 * Function object that looks up the avatar's under_review group on every call.
 */
package com.sellerex.id.view

import android.view.ViewGroup
import com.sellerex.id.R

class UnderReviewViewProvider(private val avatarView: MyAvatarView) : () -> ViewGroup {
    override fun invoke(): ViewGroup = avatarView.findViewById(R.id.under_review)
}
