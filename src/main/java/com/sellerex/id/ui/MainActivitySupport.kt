/*
 * Gives MainActivity other names for members of the dialog, root layout and icon background
 * drawable classes. Each property's getter and setter go straight to the wrapped member, so a
 * value set under either name is seen under the other. Each function only forwards its arguments
 * and result.
 */
package com.sellerex.id.ui

import app.shadow.IconBackgroundDrawable
import app.ui2.BaseDialogFragment
import app.ui2.ConfirmDialog
import com.sellerex.id.view.InsetsListener
import com.sellerex.id.view.RootFrameLayout

// Names MainActivity uses for members that the panel's classes have under other names.

/** Called with the dialog once it is dismissed; the same as onDismissCallback. */
var BaseDialogFragment.resultCallback: ((BaseDialogFragment) -> Unit)?
    get() = onDismissCallback
    set(value) {
        // Assigning here replaces any callback set through onDismissCallback, and assigning null
        // clears it.
        onDismissCallback = value
    }

/** Runs when the confirm button is pressed; the same as onConfirm. */
var ConfirmDialog.actionHandler: ((ConfirmDialog) -> Unit)?
    get() = onConfirm
    set(value) {
        // Likewise replaces any handler set through onConfirm.
        onConfirm = value
    }

/** Listeners told of every change of the root layout's system window insets. */
val RootFrameLayout.systemWindowInsetsListeners: MutableList<InsetsListener>
    get() = insetsListeners

/** Starts the bubble animation once everything it needs has loaded. */
fun IconBackgroundDrawable.updateIcon() = startBubbles()

/** Fades the bubbles in (true) or out (false). */
fun IconBackgroundDrawable.fadeBubbles(active: Boolean) = setBubblesActive(active)

/** Shows or hides the gradient behind the head. */
fun IconBackgroundDrawable.setShadowVisible(visible: Boolean, animate: Boolean) = setGradientShown(visible, animate)

/** Loads the centre icon from this asset name, or fades it out for null. */
fun IconBackgroundDrawable.loadCenterIcon(iconUrl: String?, animate: Boolean) = loadCenterImage(iconUrl, animate)
