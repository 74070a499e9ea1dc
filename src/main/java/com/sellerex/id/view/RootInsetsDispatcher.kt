/*
 * A Runnable that passes the layout's current system window insets to each registered listener.
 */
package com.sellerex.id.view

class RootInsetsDispatcher(private val layout: RootFrameLayout) : Runnable {
  override fun run() {
    layout.insetsListeners.forEach {
      it.onInsetsChanged(layout.systemWindowInsets)
    }
  }
}
