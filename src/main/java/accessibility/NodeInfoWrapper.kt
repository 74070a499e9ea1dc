package accessibility

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** AndroidX's node info wrapper; see nodeInfo in com.sellerex.id.view for the wrapped node. */
typealias NodeInfoWrapper = AccessibilityNodeInfoCompat
