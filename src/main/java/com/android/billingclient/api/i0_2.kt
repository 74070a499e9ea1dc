/*
 * Builds the account settings dialogs and shows them on MainActivity, all under the tag
 * popupDialog. Three of them return the shown dialog so the caller can wire up its buttons. The
 * logout confirmation is complete here, with its confirm action already set.
 */
package com.android.billingclient.api

import android.os.Bundle
import app.changeemail.ChangeEmailDialog
import app.profile.settings.EditNicknameDialogFragment
import app.ui2.AlertDialogBuilder
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity
import elsato.ChangeElsaToDialog

/**
 * The account settings' dialogs. Each is shown on the activity under the tag "popupDialog" and
 * returned, so the caller can set what happens on its buttons.
 */
object i0_2 {

    /** Reset or deactivate the account protection. */
    @JvmStatic
    fun a(activity: MainActivity): ChangeElsaToDialog =
        ChangeElsaToDialog().also { activity.showDialog(it, "popupDialog") }

    /** Change the account's email address, currently [email]. */
    @JvmStatic
    fun b(activity: MainActivity, email: String): ChangeEmailDialog =
        ChangeEmailDialog().apply {
            // The arguments are set before showDialog, so the dialog already has the current email
            // under currentEmailKey when it is created.
            arguments = Bundle().apply { putString("currentEmailKey", email) }
        }.also { activity.showDialog(it, "popupDialog") }

    /** Change the nickname, prefilled with the current one. */
    @JvmStatic
    fun c(activity: MainActivity, nickname: String?): EditNicknameDialogFragment =
        EditNicknameDialogFragment().apply {
            // The nickname may be null; putString stores the null as it is.
            arguments = Bundle().apply { putString("currentNicknameKey", nickname) }
        }.also { activity.showDialog(it, "popupDialog") }

    /** Confirm logging out; confirming logs out. */
    @JvmStatic
    fun d(activity: MainActivity) {
        // The dialog is built from three string keys and gets onConfirm, which logs out through
        // the SDK entry point, before it is shown.
        activity.showDialog(
            AlertDialogBuilder(
                "account_settings_log_out_dialog_heading",
                "account_settings_log_out_dialog_ok",
                "account_settings_log_out_dialog_cancel"
            ).build().apply { onConfirm = { SupercellId.logout() } },
            "popupDialog"
        )
    }
}
