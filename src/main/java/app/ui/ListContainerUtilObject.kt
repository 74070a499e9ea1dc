/*
 * Object whose single static method forwards to the top-level applyListContainerStyle, so that
 * Java callers can reach it as ListContainerUtil.applyListContainerStyle.
 */
package app.ui

import android.view.ViewGroup

/** The object spelling of applyListContainerStyle that the adapters use. */
object ListContainerUtil {
    @JvmStatic
    fun applyListContainerStyle(view: ViewGroup?, isFirst: Boolean, isLast: Boolean, topMargin: Int, bottomMargin: Int) =
            app.ui.applyListContainerStyle(view, isFirst, isLast, topMargin, bottomMargin)
}
