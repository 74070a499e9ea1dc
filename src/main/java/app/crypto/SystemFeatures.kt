package app.crypto

import android.content.Context

/** Whether the device has the system feature [name] (e.g. "android.hardware.camera"). */
fun Context.hasSystemFeature(name: String): Boolean = packageManager.hasSystemFeature(name)
