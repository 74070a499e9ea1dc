/*
 * Sets a view's layout height to the given value and its width to a fixed fraction of that height.
 */
package com.sellerex.id.view

import android.view.View

class AspectRatioRunnable(private val mView: View, private val mHeight: Int) : Runnable {
    override fun run() {
        val params = mView.layoutParams
        params.height = mHeight
        // toInt() truncates toward zero, so a height of 100 gives a width of 30.
        params.width = (mHeight * 0.3090909f).toInt()
        mView.layoutParams = params
    }
}
