/*
 * Adds system window insets to a view's padding while it is attached. On attach it records the
 * view, any scroll view it is, the ancestor whose id equals insetParent (or the view itself), the
 * view that gets padding, and that view's first padding as a base. Each insets change sets padding
 * to that base plus the part of each enabled inset edge that reaches the inset parent. Detaching
 * drops the view references but keeps the base.
 */
package app.ui

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

class PaddingInsetUpdater(
    private val insetFlags: Int,
    private val insetParent: Int,
    private val force: Boolean
) : RootAttachListener() {

    private var attachedView: View? = null
    private var scrollView: ScrollView? = null
    private var nestedScrollView: NestedScrollView? = null
    private var insetParentView: View? = null
    private var paddedView: View? = null

    /**
     * Base padding from the first attach; it stays null until then, and onInsetsChanged returns
     * early while any of the four is null.
     */
    internal var paddingTop: Int? = null
    private var paddingLeft: Int? = null
    private var paddingRight: Int? = null
    private var paddingBottom: Int? = null

    override fun onInsetsChanged(systemWindowInsets: Rect) {
        val insetParentView = this.insetParentView ?: return
        val paddedView = this.paddedView ?: return
        val basePaddingTop = this.paddingTop ?: return
        val basePaddingLeft = this.paddingLeft ?: return
        val basePaddingRight = this.paddingRight ?: return
        val basePaddingBottom = this.paddingBottom ?: return
        val rootView = rootLayout ?: return

        // With force, both frames are the empty rect at the origin, so every edge distance below
        // equals the full inset and each enabled edge gets all of it.
        val rootFrameOnScreen = if (force) Rect() else rootView.frameOnScreen
        val insetParentFrameOnScreen = if (force) rootFrameOnScreen else insetParentView.frameOnScreen

        // Flags that enable the left and right padding, depending on the layout direction
        val paddingLeftEdge = if (rootView.layoutDirection == View.LAYOUT_DIRECTION_RTL) 32 else 16
        val paddingRightEdge = if (rootView.layoutDirection == View.LAYOUT_DIRECTION_RTL) 8 else 4

        // An edge counts only when all bits of its flag are set in insetFlags; top uses 1, bottom
        // 2, and left and right swap between 16/32 and 4/8 with layout direction.
        val systemInsetLeft = if ((insetFlags or paddingLeftEdge) == insetFlags) {
            // Root left 0, inset 48 and parent left 20 give 28 added; parent left 60 gives -12, so
            // 0; a parent left of the root's edge is capped at 48.
            val insetEdgeDistance = rootFrameOnScreen.left + systemWindowInsets.left - insetParentFrameOnScreen.left
            if (insetEdgeDistance >= 0) {
                insetEdgeDistance.coerceAtMost(systemWindowInsets.left)
            } else 0
        } else 0

        val systemInsetTop = if ((insetFlags or 1) == insetFlags) {
            val insetEdgeDistance = rootFrameOnScreen.top + systemWindowInsets.top - insetParentFrameOnScreen.top
            if (insetEdgeDistance >= 0) {
                insetEdgeDistance.coerceAtMost(systemWindowInsets.top)
            } else 0
        } else 0

        val systemInsetRight = if ((insetFlags or paddingRightEdge) == insetFlags) {
            val insetEdgeDistance = insetParentFrameOnScreen.right - (rootFrameOnScreen.right - systemWindowInsets.right)
            if (insetEdgeDistance >= 0) {
                insetEdgeDistance.coerceAtMost(systemWindowInsets.right)
            } else 0
        } else 0

        val systemInsetBottom = if ((insetFlags or 2) == insetFlags) {
            val insetEdgeDistance = insetParentFrameOnScreen.bottom - (rootFrameOnScreen.bottom - systemWindowInsets.bottom)
            if (insetEdgeDistance >= 0) {
                insetEdgeDistance.coerceAtMost(systemWindowInsets.bottom)
            } else 0
        } else 0

        val newPaddingLeft = basePaddingLeft + systemInsetLeft
        val newPaddingTop = basePaddingTop + systemInsetTop
        val newPaddingRight = basePaddingRight + systemInsetRight
        val newPaddingBottom = basePaddingBottom + systemInsetBottom

        // Taken before setPadding so it compares with the padding the view had; it is true only
        // when bottom padding grows.
        val paddingBottomChanged = newPaddingBottom > paddedView.paddingBottom

        // Padding is set only when some side differs, so repeated identical insets cause no
        // padding update.
        if (newPaddingLeft != paddedView.paddingLeft ||
            newPaddingTop != paddedView.paddingTop ||
            newPaddingRight != paddedView.paddingRight ||
            newPaddingBottom != paddedView.paddingBottom
        ) {
            paddedView.setPadding(newPaddingLeft, newPaddingTop, newPaddingRight, newPaddingBottom)
        }

        if (paddingBottomChanged) {
            if (paddedView != attachedView) {
                // When the padding sits on a child of the scroll view rather than the attached
                // view, the new bottom padding is passed; otherwise 0.
                scrollView?.scrollToFocus(newPaddingBottom)
                nestedScrollView?.scrollToFocusNested(newPaddingBottom)
            } else {
                scrollView?.scrollToFocus(0)
                nestedScrollView?.scrollToFocusNested(0)
            }
        }
    }

    override fun onViewAttachedToWindow(v: View) {
        attachedView = v
        scrollView = v as? ScrollView
        nestedScrollView = v as? NestedScrollView
        // Walks up the parents looking for id insetParent and stops at the first parent that is
        // not a View; a non-positive insetParent or no match falls back to v.
        insetParentView = run {
            if (insetParent > 0) {
                var parent: View?
                var currentParent = v.parent
                while (currentParent != null && currentParent is View) {
                    parent = currentParent
                    if (parent.id == insetParent) {
                        return@run parent
                    }
                    currentParent = parent.parent
                }
            }

            v
        }
        // From API 28 the attached view itself is padded; on older versions a ScrollView's first
        // child is padded, falling back to v when there is no ScrollView or child.
        paddedView = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) v else scrollView?.run { getChildAt(0) } ?: v
        // Base values already captured are kept, so after reattaching, padding that already
        // includes insets is not taken as the base.
        paddingTop = paddingTop ?: paddedView?.paddingTop
        paddingLeft = paddingLeft ?: paddedView?.paddingLeft
        paddingRight = paddingRight ?: paddedView?.paddingRight
        paddingBottom = paddingBottom ?: paddedView?.paddingBottom
        super.onViewAttachedToWindow(v)
    }

    override fun onViewDetachedFromWindow(v: View) {
        attachedView = null
        scrollView = null
        nestedScrollView = null
        insetParentView = null
        paddedView = null
        super.onViewDetachedFromWindow(v)
    }

    override fun toString() =
        "PaddingInsetUpdater(insetFlags=$insetFlags, force=$force, insetParent=$insetParent)"

    /**
     * Equality and hash use only the three constructor values, so attachment state never affects
     * them; flags 3, force true and insetParent 0 hash to (93 + 1) * 31 = 2914.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is PaddingInsetUpdater &&
                insetFlags == other.insetFlags &&
                force == other.force &&
                insetParent == other.insetParent
    }

    override fun hashCode() = (insetFlags * 31 + (if (force) 1 else 0)) * 31 + insetParent
}
