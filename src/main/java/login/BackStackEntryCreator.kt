/*
 * Rebuilds back-stack entries from a Parcel, with the constructor's kind choosing the type: 0
 * gives a login flow entry, 1 a public profile entry, and any other value a settings entry.
 */
package login

import android.os.Parcel
import android.os.Parcelable
import com.sellerex.id.IdLoginDetails
import login.LoginFlowFragment
import com.sellerex.id.ui.publicprofile.PublicProfileFragment
import com.sellerex.id.ui.settings.SettingsFragment

class BackStackEntryCreator(private val kind: Int) : Parcelable.Creator<Any> {
       override fun createFromParcel(parcel: Parcel): Any {
           when (kind) {
               // Reads the login details first and then an int flag, where nonzero means forced
               // login; this order must match the order in which the entry was written.
               0 -> return LoginFlowFragment.BackStackEntry(parcel.readParcelable<IdLoginDetails>(IdLoginDetails::class.java.classLoader), parcel.readInt() != 0)
               1 -> return PublicProfileFragment.BackStackEntry(parcel)
               else -> return SettingsFragment.BackStackEntry()
           }
       }

       override fun newArray(size: Int): Array<out Any?> {
           when (kind) {
               0 -> return arrayOfNulls<LoginFlowFragment.BackStackEntry>(size)
               1 -> return arrayOfNulls<PublicProfileFragment.BackStackEntry>(size)
               else -> return arrayOfNulls<SettingsFragment.BackStackEntry>(size)
           }
       }
}
