/*
 * Defines the back-stack entry that opens the young-player registration screen inside a flow, with
 * a three-step progress header. When a registration is already pending, its email is handed to the
 * screen as a fragment argument. The pending registration is the entry's only state, and it alone
 * decides parcelling, equality and hashing. BackStackEntryCreator reads the parcel back.
 */
package com.sellerex.id.ui.dorbevel.register

import android.os.Bundle
import android.os.Parcel
import com.sellerex.id.IdPendingRegistration
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import app.ui2.ScrollToolbarFragment
import app.ui2.FlowHeadFragment
import app.dorbevel.register.BackStackEntryCreator

class DorbeVelRegisterFlowFragment {
    /**
     * Back-stack entry for the young-player register step. pendingRegistration defaults to null.
     */
    class BackStackEntry(
        val pendingRegistration: IdPendingRegistration? = null
    ) : FlowFragment.BackStackEntry() {

        override fun getFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return super.getFragment(mainActivity).apply {
                // The "email" argument is added only when a registration is pending. Otherwise the
                // base fragment's arguments are left untouched.
                if (pendingRegistration != null) {
                    arguments = (arguments ?: Bundle()).apply {
                        // Inside the null check pendingRegistration is a val, so Kotlin
                        // smart-casts it to non-null here.
                        putString("email", pendingRegistration.email)
                    }
                }
            }
        }

        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return FlowHeadFragment.newInstance(
                "register_progress_step_1",
                "register_progress_step_2",
                "register_progress_step_3",
                true
            )
        }

        override fun describeContents(): Int = 0

        /**
         * The only field written is pendingRegistration.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel?.writeParcelable(this.pendingRegistration, flags)
        }

        /**
         * Back navigation is allowed, and the entry never counts as the root.
         */
        override val backEnabled = true

        override val isRoot get() = false

        /**
         * Fully qualified because the enclosing class has the same simple name; this names the
         * class in app.dorbevel.register.
         */
        override val fragmentClass: Class<out ScrollToolbarFragment> = app.dorbevel.register.DorbeVelRegisterFlowFragment::class.java

        override fun toString(): String =
            "BackStackEntry(pendingRegistration=$pendingRegistration)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is BackStackEntry &&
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
}
