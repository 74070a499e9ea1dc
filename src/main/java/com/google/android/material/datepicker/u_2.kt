/*
 * A click listener whose action depends on kind. Only kind 1 does anything, and then target must
 * be a ProfileImageFragment or the cast throws.
 */
package com.google.android.material.datepicker

import android.view.View
import app.onboarding.ProfileImageFragment

/**
 * The continue button of the onboarding profile image page (kind 1): saves the chosen picture and
 * moves on (ProfileImageFragment.controller.confirm).
 */
class u_2(private val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) {
            (target as ProfileImageFragment).controller.confirm()
        }
    }
}
