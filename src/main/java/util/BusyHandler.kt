/*
 * A Runnable that restores focusability on the PIN entry's edit text.
 */
package util

import com.sellerex.id.view.PinEntryTextWatcher

/**
 * Posted once a full PIN was typed (kind 1): after the keyboard has gone, the edit text may take
 * focus again, so a tap can correct the PIN.
 */
class BusyHandler(private val watcher: PinEntryTextWatcher, private val kind: Int) : Runnable {
    override fun run() {
        val editText = watcher.pinEntryView.editText
        // Both flags are needed: isFocusable alone does not let a touch give the field focus.
        editText.isFocusable = true
        editText.isFocusableInTouchMode = true
    }
}
