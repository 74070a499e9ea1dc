/*
 * Hands a loaded drawable to the avatar edit view as its atlas and ignores the atlas location key.
 */
package com.sellerex.id.view

import android.graphics.drawable.Drawable
import assets.AvatarAtlasLocation

class AvatarAtlasUpdater(private val v: AvatarEditView) : (Drawable, AvatarAtlasLocation) -> Unit {
    override fun invoke(value: Drawable, key: AvatarAtlasLocation) {
        v.setAtlas(value)
    }
}
