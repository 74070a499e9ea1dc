/*
 * Returns 2 on SDK 28 or newer and 1 below it.
 */
package app.ui

import android.os.Build

object SdkVersionAction : () -> Int {

    override fun invoke(): Int {
        return if (Build.VERSION.SDK_INT >= 28) 2 else 1
    }
}
