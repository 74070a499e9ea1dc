/*
 * Passes checked-state changes on to the Switch's own optional listener. When none is set, the
 * change is dropped.
 */
package com.sellerex.id.view

import android.widget.CompoundButton

class SwitchCheckedListener(private val switchView: Switch) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    switchView.checkedChangeListener?.onCheckedChanged(buttonView, isChecked)
  }
}
