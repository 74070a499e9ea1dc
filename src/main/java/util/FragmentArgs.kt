package util

import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.ui.addParcelableArgument as addParcelableArgumentImpl

/** The same as app.ui.addParcelableArgument, under the package some callers import. */
fun Fragment.addParcelableArgument(key: String?, value: Parcelable?) = addParcelableArgumentImpl(key, value)
