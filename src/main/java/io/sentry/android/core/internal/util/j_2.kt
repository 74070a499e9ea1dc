/*
 * Builds the forget-credentials confirmation from text keys alone.
 */
package io.sentry.android.core.internal.util

import app.ui2.AlertDialogBuilder
import app.ui2.ConfirmDialog

/**
 * Each call of c builds a fresh dialog, so no settings carry over between calls.
 */
object j_2 {
    /**
     * The confirmation of forgetting the signed-in account's saved credentials; the caller sets
     * what confirming does.
     */
    @JvmStatic
    fun c(): ConfirmDialog =
        AlertDialogBuilder(
            "switch_forget_confirm_heading",
            "switch_forget_confirm_btn_confirm",
            "switch_forget_confirm_btn_cancel"
        ).apply { textKey = "switch_forget_confirm_description" }.build()
}
