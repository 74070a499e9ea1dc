/*
 * Passes a decoded bitmap to the avatar edit view through a weak reference.
 */
package com.sellerex.id.view

import android.graphics.Bitmap
import java.lang.ref.WeakReference

class AvatarBitmapCallback(private val viewRef: WeakReference<AvatarEditView>) : (Bitmap)->Unit {
    override fun invoke(bitmap: Bitmap) {
        // If the view has been garbage-collected, the bitmap is dropped.
        viewRef.get()?.setAvatarBitmap(bitmap)
    }
}
