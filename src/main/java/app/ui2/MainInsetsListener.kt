/*
 * Handles system window inset changes for the MainActivity held by the loader. It re-lays out
 * panel margins and head size only when left or right insets differ from the stored ones. The
 * first call only records insets, since lastInsets is still null.
 */
package app.ui2

import android.graphics.Rect
import com.sellerex.id.ui.MainActivity.Companion.updateHeadSize
import com.sellerex.id.ui.MainActivity.Companion.updatePanelMargins
import com.sellerex.id.ui.MainActivity

class MainInsetsListener(private val loader: LazyProfileLoader) : com.sellerex.id.view.InsetsListener {

    override fun onInsetsChanged(systemWindowInsets: Rect) {

        val currentInsets = (loader.owner as MainActivity).lastInsets
        // Relayout only when known horizontal insets change
        if (currentInsets != null && (systemWindowInsets.left != currentInsets.left || systemWindowInsets.right != currentInsets.right)) {

            (loader.owner as MainActivity).updatePanelMargins()
            (loader.owner as MainActivity).updateHeadSize()
        }

        (loader.owner as MainActivity).lastInsets = systemWindowInsets

    }
}
