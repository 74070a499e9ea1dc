/*
 * After every edit to the PIN field, it refreshes the digit views and checks whether the PIN is
 * complete. A complete PIN while focused closes the keyboard, drops focus, makes the field
 * unfocusable and posts a BusyHandler with this watcher and 1. The current text is then reported
 * to pinChangedListener.
 */
package com.sellerex.id.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager
import util.BusyHandler

class PinEntryTextWatcher(val pinEntryView: PinEntryView, private val context: Context): TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        PinEntryView.updateDigitViews(pinEntryView, editable, pinEntryView.editText.hasFocus())
        // A null editable counts as length 0. Completion also requires focus, so text set
        // programmatically while the field is unfocused does not trigger it.
        if (editable?.length ?: 0 == pinEntryView.digits && pinEntryView.editText.hasFocus()) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(pinEntryView.editText.windowToken, 0)
            pinEntryView.editText.clearFocus()
            // Unfocusable from here until other code makes it focusable again, so a tap cannot
            // reopen the keyboard.
            pinEntryView.editText.isFocusable = false
            pinEntryView.editText.post(BusyHandler(this, 1))
        }
        // Called on every edit, complete or not. It reads the edit text's current content.
        pinEntryView.pinChangedListener?.invoke(pinEntryView, pinEntryView.editText.text)
    }
    override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {}
}
