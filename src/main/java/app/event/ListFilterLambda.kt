/*
 * A one-argument function whose work is chosen by kind, shared through two ready-made instances.
 */
package app.event

import app.ui.BitmapDecoder as BitmapTransform
import app.ui.BitmapValidator2
import app.ui.DeferredUtils
import app.ui.ImageLoader

import kotlin.jvm.internal.Lambda

internal class ListFilterLambda(val kind: Int): Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when(kind) {
            // Kind 0 drops empty strings from a string list. Any other kind loads the URL through
            // ImageLoader with BitmapTransform and chains BitmapValidator2 onto the result.
            0 -> (p1 as List<String>).filter { it.isNotEmpty() }
            else -> DeferredUtils.then(ImageLoader.loadTransformed(p1 as String,
                true, BitmapTransform), BitmapValidator2)
        }

    companion object {
        val NON_EMPTY = ListFilterLambda(0)
        val BITMAP_LOADER = ListFilterLambda(1)
    }
}
