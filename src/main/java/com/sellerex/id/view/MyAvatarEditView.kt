/*
 * Inflates an avatar editing layout and forwards avatar, gradient and custom-image updates to its
 * image view. The under-review view is shown only when a custom image is flagged as under review.
 */
package com.sellerex.id.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.sellerex.id.R
import app.donate.LazyViewLambda
import ui.unsafeLazy

class MyAvatarEditView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Must stay declared above the delegated properties at the end of the class, which read these
     * fields as their delegates during construction.
     */
    private val imageViewLazy = unsafeLazy(AvatarEditImageFinder(this))
    private val underReviewLazy = unsafeLazy(LazyViewLambda(this, 1))

    init {
        inflate(context, R.layout.my_avatar_edit_view, this)
    }

    fun setAvatar2(avatarName: String, imageAnimation: SlideDirection) {
        imageView.setAvatar(avatarName, imageAnimation)
        // Choosing an avatar or a gradient always hides the under-review view.
        setUnderReview(false)
    }
    fun setBackgroundGradient2(colorFrom: Int, colorTo: Int, bgAnimation: SlideDirection) {
        imageView.setBackgroundGradient(colorFrom, colorTo, bgAnimation)
        setUnderReview(false)
    }
    fun setCustomImageUrl2(imageUrl: String, underReview: Boolean) {
        imageView.setCustomImageUrl(imageUrl)
        setUnderReview(underReview)
    }
    fun setUnderReview(underReview: Boolean) {
        underReviewView.visibility = if (underReview) View.VISIBLE else View.GONE
    }

    private val imageView by imageViewLazy
    private val underReviewView by underReviewLazy
}
