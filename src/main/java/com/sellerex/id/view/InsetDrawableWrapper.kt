/*
 * An InsetDrawable whose getDrawable returns the mutable wrappedDrawable field, not the drawable
 * held by the superclass.
 */
package com.sellerex.id.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

class InsetDrawableWrapper(
        var wrappedDrawable: Drawable?,
        l: Int, t: Int, r: Int, b: Int) : InsetDrawable(wrappedDrawable, l, t, r, b) {

  override fun getDrawable() = wrappedDrawable
}
