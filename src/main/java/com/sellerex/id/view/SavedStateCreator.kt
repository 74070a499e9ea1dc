/*
 * Rebuilds PinEntryView.SavedState instances from a Parcel for state restoration.
 */
package com.sellerex.id.view

import android.os.Parcel
import android.os.Parcelable

class SavedStateCreator : Parcelable.Creator<PinEntryView.SavedState> {
    override fun createFromParcel(parcel: Parcel) = PinEntryView.SavedState(parcel)
    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int) = arrayOfNulls<PinEntryView.SavedState>(size)
}
