package com.sellerex.id.ui.dorbevel.register

import android.os.Bundle
import android.os.Parcel
import com.sellerex.id.IdPendingRegistration
import com.sellerex.id.ui.`FlowFragment$BackStackEntry`
import com.sellerex.id.ui.MainActivity
import app.ui2.ScrollToolbarFragment
import progress.DialogFragmentHost
import app.dorbevel.register.BackStackEntryCreator
import register.YoungPlayerRegisterFragment

/**
 * Back-stack entry for the young-player register step. pendingRegistration defaults to null.
 */
class `DorbeVelRegisterFlowFragment$BackStackEntry`(
    val pendingRegistration: IdPendingRegistration? = null
) : `FlowFragment$BackStackEntry`() {

    override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
        return super.getFragment(mainActivity).apply {
            // The "email" argument is added only when a registration is pending. Otherwise the
            // base fragment's arguments are left untouched.
            if (pendingRegistration != null) {
                arguments = (arguments ?: Bundle()).apply {
                    putString("email", pendingRegistration.email)
                }
            }
        }
    }

    override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment {
        return DialogFragmentHost.create(
            "register_progress_step_1",
            "register_progress_step_2",
            "register_progress_step_3",
            true
        )
    }

    override fun describeContents(): Int = 0

    /**
     * With a null parcel, nothing is written. The only field written is pendingRegistration.
     */
    override fun writeToParcel(parcel: Parcel?, flags: Int) {
        parcel?.writeParcelable(this.pendingRegistration, flags)
    }

    override fun isAllowed(mainActivity: MainActivity) = true

    override fun isRoot() = false

    override val fragmentClass: Class<out ScrollToolbarFragment> = YoungPlayerRegisterFragment::class.java

    override fun toString(): String =
        "BackStackEntry(pendingRegistration=$pendingRegistration)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is `DorbeVelRegisterFlowFragment$BackStackEntry` &&
            pendingRegistration == other.pendingRegistration
    }

    /**
     * A null pendingRegistration hashes to 0, matching equals treating two null entries as equal.
     */
    override fun hashCode(): Int = pendingRegistration?.hashCode() ?: 0

    companion object {
        @JvmField
        val CREATOR = BackStackEntryCreator()
    }
}
