/*
 * Callback for receiving the current system window insets as a Rect.
 */
package com.sellerex.id.view

import android.graphics.Rect

interface InsetsListener {
  fun onInsetsChanged(systemWindowInsets: Rect)
}
