// Stand-in for the support desk SDK's app lifecycle tracker (obfuscated v7.c_2), which is not
// served. Only what AsyncUtils.configureLifecycle calls: the singleton a() and b(app, manual, listener).
package v7

import android.app.Application

class c_2 private constructor() {
    fun b(application: Application, manualTracking: Boolean, listener: d_2) {}

    companion object {
        private val instance = c_2()

        @JvmStatic
        fun a(): c_2 = instance
    }
}
