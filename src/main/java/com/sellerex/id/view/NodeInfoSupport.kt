package com.sellerex.id.view

import android.view.accessibility.AccessibilityNodeInfo
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** The platform node the compat wrapper holds. */
val AccessibilityNodeInfoCompat.nodeInfo: AccessibilityNodeInfo
    get() = unwrap()
