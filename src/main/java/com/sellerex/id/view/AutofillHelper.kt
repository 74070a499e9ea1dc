/*
 * Excludes a view and everything inside it from autofill.
 */
package com.sellerex.id.view

import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

/** Keeps the system's autofill away from a view (API 26 and above). */
object AutofillHelper {
    @RequiresApi(Build.VERSION_CODES.O)
    fun disable(view: View) {
        // NO_EXCLUDE_DESCENDANTS also hides the view's children from autofill.
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
    }
}
