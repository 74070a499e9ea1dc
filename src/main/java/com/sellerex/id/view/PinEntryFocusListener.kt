/*
 * On focus change, the PIN entry view shows or hides the keyboard, refreshes its digit views and
 * forwards the change to its own listener. The cursor is kept after the last typed digit.
 */
package com.sellerex.id.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class PinEntryFocusListener(private val pinEntryView: PinEntryView, private val context: Context) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) imm.showSoftInput(pinEntryView.editText, 0)
        else imm.hideSoftInputFromWindow(pinEntryView.editText.windowToken, 0)
        // The digit views are redrawn with the new focus flag, so their focused look follows the
        // hidden edit text.
        PinEntryView.updateDigitViews(pinEntryView, pinEntryView.editText.text, hasFocus)
        pinEntryView.editText.setSelection(pinEntryView.editText.text.length)
        // The outer listener receives the PinEntryView itself, not the inner edit text.
        pinEntryView.focusChangeListener?.onFocusChange(pinEntryView, hasFocus)
    }
}
