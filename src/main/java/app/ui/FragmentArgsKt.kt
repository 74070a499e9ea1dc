/*
 * Adds one entry to a fragment's arguments, creating the Bundle when none exists and keeping any
 * entries already there.
 */
package app.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment

fun Fragment.addParcelableArgument(key: String?, value: Parcelable?) {
	val bundle = arguments ?: Bundle()
	bundle.putParcelable(key, value)
	arguments = bundle
}

fun Fragment.addStringArgument(key: String?, value: String?) {
	val bundle = arguments ?: Bundle()
	bundle.putString(key, value)
	arguments = bundle
}
