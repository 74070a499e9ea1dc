/*
 * Looks up the child with id image in the given MyAvatarEditView on every invocation, as an
 * AvatarEditView.
 */
package com.sellerex.id.view

import com.sellerex.id.R

class AvatarEditImageFinder(private val view: MyAvatarEditView) : () -> AvatarEditView {
  override fun invoke(): AvatarEditView {
    return view.findViewById(R.id.image)
  }
}
