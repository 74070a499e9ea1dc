/*
 * Exposes the custom checkbox to accessibility services as a checkable control.
 */
package com.sellerex.id.view

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.core.view.AccessibilityDelegateCompat

class CheckboxAccessibilityDelegate(private val checkbox: Checkbox) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        super.onInitializeAccessibilityEvent(host, event)
        // Events carry the checked flag read from the checkbox at the time they are built.
        event.isChecked = checkbox.checked
    }

    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        // Node info marks the view as checkable and mirrors the current checked value, so screen
        // readers announce it like a standard checkbox.
        info.nodeInfo.isCheckable = true
        info.nodeInfo.isChecked = checkbox.checked
    }
}
