/*
 * Styles a row's container by its place in a list. The background and drop shadow take the single,
 * top, bottom or middle shape. Only the first row keeps the given top margin. Only the last row
 * keeps the bottom margin and gets extra bottom padding.
 */
package app.ui

import android.view.ViewGroup
import app.crypto.addDropShadow
import app.shadow.ShadowShape
import com.sellerex.id.R

fun applyListContainerStyle(view: ViewGroup?, isFirst: Boolean, isLast: Boolean, topMargin: Int, bottomMargin: Int) {
    // A null view is skipped entirely.
    if (view != null) {
        if (isFirst && isLast) {
            view.setBackgroundResource(R.drawable.list_container_pressable)
            view.addDropShadow()
        } else if (isFirst) {
            view.setBackgroundResource(R.drawable.list_container_top_pressable)
            view.addDropShadow(shape = ShadowShape.TOP)
        } else if (isLast) {
            view.setBackgroundResource(R.drawable.list_container_bottom_pressable)
            view.addDropShadow(shape = ShadowShape.BOTTOM)
        } else {
            view.setBackgroundResource(R.drawable.list_container_middle_pressable)
            view.addDropShadow(shape = ShadowShape.MIDDLE)
        }

        // When marginLayoutParams is null, both margin assignments are skipped.
        val params = view.marginLayoutParams
        params?.topMargin = if (isFirst) topMargin else 0

        val params2 = view.marginLayoutParams
        params2?.bottomMargin = if (isLast) bottomMargin else 0

        val bottomPad = if (isLast) view.getResources().getDimensionPixelSize(R.dimen.floating_element_thickness) else 0

        // Left, top and right padding are always reset to zero, overwriting any padding set in the
        // layout.
        view.setPadding(0, 0, 0, bottomPad)
    }
}

/** [applyListContainerStyle] called on the row's container. */
@JvmName("applyListContainerStyleTo")
fun ViewGroup.applyListContainerStyle(isFirst: Boolean, isLast: Boolean, topMargin: Int, bottomMargin: Int) =
        applyListContainerStyle(this, isFirst, isLast, topMargin, bottomMargin)
