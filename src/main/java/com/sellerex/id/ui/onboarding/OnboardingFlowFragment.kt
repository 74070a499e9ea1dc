/*
 * Defines the back-stack entry for the onboarding pager. It carries the profile, a list of further
 * back-stack entries, and two switches for skipping the intro and for showing an add-friends step.
 * The head always shows the nickname and avatar steps, and the third step only when
 * showInviteFriends is set. The whole state goes through a parcel in one fixed order and is
 * rebuilt by the CREATOR below. As a data class, equality compares all four fields, and the list
 * by its contents.
 */
package com.sellerex.id.ui.onboarding

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.model.IdProfile
import app.ui2.BackStack
import app.ui2.FlowFragment
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.ui2.FlowHeadFragment
import app.onboarding.OnboardingPagerFragment
import app.ui2.ScrollToolbarFragment

class OnboardingFlowFragment {
    data class BackStackEntry(
        val profile: IdProfile,
        val backStackEntries: ArrayList<BackStack.Entry>,
        val skipIntro: Boolean,
        val showInviteFriends: Boolean
    ) : FlowFragment.BackStackEntry(), KParcelable {

        override val fragmentClass: Class<out ScrollToolbarFragment>
            get() = OnboardingPagerFragment::class.java

        /**
         * The third key is null unless showInviteFriends is set; the final false is passed unchanged.
         */
        override fun getTargetFragment(mainActivity: MainActivity): ScrollToolbarFragment {
            return FlowHeadFragment.newInstance(
                "onboarding_top_area_nickname",
                "onboarding_top_area_avatar",
                if (showInviteFriends) "onboarding_top_area_add_friends" else null,
                false
            )
        }

        /**
         * Overridden so the text starts with BackStackEntry instead of the generated class name.
         */
        override fun toString(): String {
            return "BackStackEntry(profile=$profile, backStackEntries=$backStackEntries, skipIntro=$skipIntro, showInviteFriends=$showInviteFriends)"
        }

        /**
         * Write order is profile, list, skipIntro, showInviteFriends; reading must follow the same
         * order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeParcelable(profile, flags)
                // writeList writes each element together with its type, so every entry in the list
                // must be something a Parcel can write.
                writeList(backStackEntries)
                // Booleans go out as single bytes, 1 for true and 0 for false.
                writeByte((if (skipIntro) 1 else 0).toByte())
                writeByte((if (showInviteFriends) 1 else 0).toByte())
            }
        }

        /**
         * Always available, whatever the activity state.
         */
        override fun isAvailable(mainActivity: MainActivity): Boolean {
            return true
        }

        /**
         * Unlike the messages and image editor entries, this one is not always visible.
         */
        override val alwaysVisible: Boolean
            get() = false

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BackStackEntry> = object : Parcelable.Creator<BackStackEntry> {
                // Reads in the write order: profile, list, skipIntro, showInviteFriends.
                override fun createFromParcel(parcel: Parcel) = BackStackEntry(
                    parcel.readParcelable<IdProfile>(IdProfile::class.java.classLoader)!!,
                    parcel.readArrayList(BackStack.Entry::class.java.classLoader) as ArrayList<BackStack.Entry>,
                    parcel.readByte() != 0.toByte(),
                    parcel.readByte() != 0.toByte()
                )

                override fun newArray(size: Int) = arrayOfNulls<BackStackEntry>(size)
            }
        }
    }
}
