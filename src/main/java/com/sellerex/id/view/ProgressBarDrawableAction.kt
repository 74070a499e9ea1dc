/*
 * Delivers a loaded drawable to a ProgressBar, which is held weakly, together with the property
 * name it was requested for.
 */
package com.sellerex.id.view

import android.graphics.drawable.Drawable
import assets.AvatarAtlasLocation
import java.lang.ref.WeakReference

class ProgressBarDrawableAction(private val propertyName: String, private val barRef: WeakReference<ProgressBar>) : (Drawable, AvatarAtlasLocation) -> Unit {
    override fun invoke(value: Drawable, key: AvatarAtlasLocation) {
        // Nothing happens if the bar has been collected. The atlas location key is ignored.
        barRef.get()?.let { ProgressBar.onDrawableLoaded(it, value, propertyName) }
    }
}
