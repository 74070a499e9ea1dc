/*
 * Looks up the image child of the given MyAvatarView as a ShapeableImageView, repeating the lookup
 * on every call.
 */
package com.sellerex.id.view

import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.R

class AvatarImageFinder(private val view: MyAvatarView) : () -> ShapeableImageView {
  override fun invoke(): ShapeableImageView {
    return view.findViewById(R.id.image)
  }
}
