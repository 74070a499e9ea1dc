/*
 * Sets a loaded drawable as the mask of a weakly held MaskedFrameLayout. It does nothing once the
 * layout is collected and ignores the asset location.
 */
package com.sellerex.id.view

import android.graphics.drawable.Drawable
import app.image.AssetLocation
import java.lang.ref.WeakReference

class MaskedLayoutCallback(private val reference: WeakReference<MaskedFrameLayout>) : (Drawable, AssetLocation) -> Unit {

  override fun invoke(drawable: Drawable, assetLocation: AssetLocation) {
    reference.get()?.setMask(drawable)
  }

}
