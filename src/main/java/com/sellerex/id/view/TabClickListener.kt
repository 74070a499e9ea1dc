/*
 * A shared listener that plays the tab-switch sound through sharedServices.socketManager on every
 * click. The private constructor means callers must use TAB_CLICK_LISTENER.
 */
package com.sellerex.id.view

import android.view.View
import com.sellerex.id.SupercellId
import app.sound.SoundEffect

class TabClickListener private constructor() : View.OnClickListener {
  override fun onClick(v: View) {
    SupercellId.sharedServices.socketManager.play(SoundEffect.TAB_SWITCH)
  }

  companion object {
    @JvmField
    val TAB_CLICK_LISTENER = TabClickListener()
  }
}
