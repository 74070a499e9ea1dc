/*
 * Cuts sprites out of atlas bitmaps and paints them over gradients. c looks a name up in the
 * remote names list, e cuts that cell from a ten-column atlas of 90 by 90 unit cells, and b draws
 * the result over a diagonal gradient; d runs b and copies the pixels into a byte array for a
 * callback. f cuts region flags differently: it sizes cells by splitting the atlas itself into ten
 * columns and as many rows as the remote regions list needs. Every cut gives null instead of
 * throwing when the index or cell does not fit the atlas.
 */
package androidx.core.widget

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.ui.RemoteConfigKey
import com.sellerex.id.SupercellId
import java.nio.ByteBuffer
import kotlin.math.ceil

/**
 * The app's avatar and flag atlas helpers: sprites cut from the portraits and region flag atlases,
 * and avatars drawn over their gradient background.
 */
object j_2 {

    /**
     * A copy of bitmap drawn over a top-left to bottom-right gradient from startColor to endColor,
     * the background the avatar views show.
     */
    @JvmStatic
    fun b(bitmap: Bitmap, startColor: Int, endColor: Int): Bitmap {
        // ARGB_8888 keeps an alpha channel, so transparent parts of the sprite show the gradient;
        // the source bitmap itself is never changed.
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The gradient runs corner to corner, so the top-left pixel gets startColor and the
        // bottom-right pixel gets endColor; CLAMP holds those colours at the ends.
        paint.shader = LinearGradient(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), startColor, endColor, Shader.TileMode.CLAMP)
        canvas.drawRect(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat(), paint)
        // Drawing the sprite after the rectangle puts it on top; the null paint draws it
        // unchanged.
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return result
    }

    /**
     * The avatar called name, cut from the portraits atlas and drawn over its gradient. Null when
     * the name is not in the remote names list or the atlas holds no bitmap.
     */
    @JvmStatic
    fun c(atlas: Drawable, name: String?, startColor: Int, endColor: Int): Bitmap? {
        // A missing list and an unknown name both give -1, which e rejects. For example, the name
        // at index 12 lies in row 1, column 2 of the ten-wide atlas.
        val index = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.NAMES)?.indexOf(name) ?: -1
        val sprite = e(atlas, index, 10, 90, 90) ?: return null
        return b(sprite, startColor, endColor)
    }

    /**
     * Draws bitmap over its gradient and hands the pixels (ARGB_8888), width, height and bytes per
     * row to callback.
     */
    @JvmStatic
    fun d(bitmap: Bitmap, startColor: Int, endColor: Int, callback: (ByteArray?, Int, Int, Int) -> Unit) {
        val avatar = b(bitmap, startColor, endColor)
        // byteCount is rowBytes times height, so the buffer holds every row, including any
        // padding, and matches the rowBytes handed on.
        val buffer = ByteBuffer.allocate(avatar.byteCount)
        // copyPixelsToBuffer fills the buffer from position 0, and array() returns its backing
        // bytes without a copy.
        avatar.copyPixelsToBuffer(buffer)
        callback(buffer.array(), avatar.width, avatar.height, avatar.rowBytes)
    }

    /**
     * Sprite index of an atlas laid out in rows of columns cells, each cellWidth by cellHeight
     * units; the atlas width fixes the pixels per unit. Null for a negative index, a cell outside
     * the atlas or a drawable that holds no bitmap.
     */
    @JvmStatic
    fun e(atlas: Drawable, index: Int, columns: Int, cellWidth: Int, cellHeight: Int): Bitmap? {
        // A drawable that is not a BitmapDrawable cannot be cut, so it gives null, as a negative
        // index does.
        if (index < 0 || atlas !is BitmapDrawable) return null
        val bitmap = atlas.bitmap ?: return null
        // Example: an atlas 1800 pixels wide with 10 columns of 90 units gives 2 pixels per unit,
        // so each cell is 180 by 180 pixels.
        val pixelsPerUnit = bitmap.width.toFloat() / columns / cellWidth
        // In that atlas, index 23 is column 3, row 2: x = 3*90*2 = 540 and y = 2*90*2 = 360.
        val x = ((index % columns) * cellWidth * pixelsPerUnit).toInt()
        val y = ((index / columns) * cellHeight * pixelsPerUnit).toInt()
        // Truncating to Int can give a width of 0 for a very small atlas, and the next check turns
        // that into null.
        val width = (cellWidth * pixelsPerUnit).toInt()
        val height = (cellHeight * pixelsPerUnit).toInt()
        // This bounds check stops createBitmap from throwing when the index runs past the atlas's
        // last row or the cell overhangs an edge.
        if (width <= 0 || height <= 0 || x + width > bitmap.width || y + height > bitmap.height) return null
        return Bitmap.createBitmap(bitmap, x, y, width, height)
    }

    /**
     * The flag of regionCode, cut from the region flags atlas: the remote "flagRegions" list gives
     * the order, ten flags to a row, the rows filling the atlas height. Null for a region not in
     * the list.
     */
    @JvmStatic
    fun f(regionCode: String?, atlas: Drawable, resources: Resources): Drawable? {
        // Without the remote regions list there is no flag at all.
        val regions = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.FLAG_REGIONS) ?: return null
        val index = regions.indexOf(regionCode)
        if (index < 0 || atlas !is BitmapDrawable) return null
        val bitmap = atlas.bitmap ?: return null
        val columns = 10
        // Rows are rounded up: 23 regions over 10 columns need 3 rows, so an atlas 300 pixels high
        // gives flags 100 pixels high.
        val rows = ceil(regions.size / columns.toDouble()).toInt()
        // Integer division drops leftover pixels; an atlas 1005 pixels wide gives flags 100 pixels
        // wide.
        val width = bitmap.width / columns
        val height = bitmap.height / rows
        // An atlas narrower than ten pixels, or shorter than the row count, would give zero-size
        // cells, so it gives null instead.
        if (width <= 0 || height <= 0) return null
        // Because index is below the list size, the row stays below rows, so the cut never passes
        // the atlas bottom; the resources give the drawable the display's density.
        return BitmapDrawable(resources, Bitmap.createBitmap(bitmap, (index % columns) * width, (index / columns) * height, width, height))
    }
}
