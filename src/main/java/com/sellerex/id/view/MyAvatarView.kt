/*
 * Shows the picture held by a MyProfileImage in an inflated layout, with the under-review view
 * visible only for an UnderReviewImage.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import com.sellerex.id.model.MyProfileImage
import ui.unsafeLazy
import app.image.setAssetImage
class MyAvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Declared before the delegated properties below, which take these lazies as their delegates
     * during construction.
     */
    private val imageViewLazy = unsafeLazy(AvatarImageFinder(this))
    private val underReviewLazy = unsafeLazy(UnderReviewViewProvider(this))

    init {
        inflate(context, R.layout.my_avatar_view, this)
    }

    companion object {
        @JvmStatic
        fun bindProfileImage(view: MyAvatarView, image: MyProfileImage) {
            // Each of the first three arguments is non-null only when image is the matching
            // subtype.
            view.imageView.setAssetImage(
                (image as? MyProfileImage.Avatar)?.avatar,
                (image as? MyProfileImage.Image)?.url,
                (image as? MyProfileImage.UnderReviewImage)?.url,
                true,
            )
            view.underReviewView.visibility = if (image is MyProfileImage.UnderReviewImage) View.VISIBLE else View.GONE
        }
    }

    private val imageView by imageViewLazy
    private val underReviewView by underReviewLazy
}
