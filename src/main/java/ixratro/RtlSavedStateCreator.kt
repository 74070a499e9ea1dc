/*
 * Rebuilds RtlViewPager.SavedState from a parcel. The form without a loader falls back to
 * SavedState's own class loader.
 */
package ixratro

import android.os.Parcel
import android.os.Parcelable
import androidx.viewpager.widget.RtlViewPager

class RtlSavedStateCreator : Parcelable.ClassLoaderCreator<RtlViewPager.SavedState> {

    override fun createFromParcel(source: Parcel, loader: ClassLoader): RtlViewPager.SavedState =
        RtlViewPager.SavedState(source, loader)

    /**
     * The !! throws if that class reports no class loader.
     */
    override fun createFromParcel(source: Parcel): RtlViewPager.SavedState =
        createFromParcel(source, RtlViewPager.SavedState::class.java.classLoader!!)

    /**
     * Returns an array of size nulls.
     */
    override fun newArray(size: Int) = arrayOfNulls<RtlViewPager.SavedState?>(size)

}
