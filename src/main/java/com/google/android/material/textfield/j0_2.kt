/*
 * Drives one submit of a NicknameFragment: guard against repeats, read the input, validate it,
 * then save in the background and pass the outcome to the UI handlers.
 */
package com.google.android.material.textfield

import android.view.View
import app.account.SetProfileResponse
import app.onboarding.DialogResultHandler
import app.onboarding.ErrorDialogHandler
import app.onboarding.NicknameFragment
import app.ui.AsyncUtils
import app.ui.thenBackground
import app.ui2.mainActivity
import com.sellerex.id.SupercellId

/**
 * The continue button of the onboarding nickname page (kind 1): an invalid nickname shows its
 * validation error; otherwise the button is disabled while the nickname is saved as the profile's
 * name, and the pager moves on once it is saved (DialogResultHandler.ON_SUCCESS) or shows the
 * error (ErrorDialogHandler).
 */
class j0_2(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind != 1) return
        val fragment = target as NicknameFragment
        // submitting is set to true below, so further taps return here while a save is under way.
        if (fragment.submitting) return
        // readNickname runs first, so nicknameValidation and nickname both reflect the current
        // input.
        fragment.readNickname()
        val validation = fragment.nicknameValidation
        if (validation != null) {
            // Without a main activity the error is not shown, but the save is still skipped.
            fragment.mainActivity?.showErrorForException(validation, null)
            return
        }
        fragment.submitting = true
        fragment.updateContinueButton()
        // On a background thread, the update's result is wrapped in a SetProfileResponse with an
        // empty list before subscribeUi delivers it.
        val saved = SupercellId.sharedServices.profile.updateProfile(name = fragment.nickname)
            .thenBackground { SetProfileResponse(it, emptyList()) }
        AsyncUtils.subscribeUi(saved, fragment, DialogResultHandler.ON_SUCCESS, ErrorDialogHandler)
    }
}
