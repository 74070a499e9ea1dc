/*
 * Extension helpers for contexts, activities, fragments and resources. They read the system
 * animation scales, decide which presentation a MainActivity shows, hide the soft keyboard, read
 * orientation and screen-size resource flags, test the fullscreen window flag and open links. The
 * helpers keep no state of their own and read everything at call time from the receiver or from
 * SupercellId.
 */
@file:JvmName("ActivityUtilsKt")

package app.ui2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.provider.Browser
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import com.sellerex.id.PresentationInfo
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.ui.MainActivity

/**
 * Reads both scales from the global settings on API 17 and later, and from the older system
 * settings before that; a missing setting counts as 1. Either scale at 0 makes the result false,
 * e.g. animator 1 and transition 0 gives false.
 */
fun Context.areSystemAnimationsEnabled(): Boolean {
    val animatorDurationScale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        )
    } else {
        @Suppress("DEPRECATION")
        Settings.System.getFloat(
            contentResolver,
            Settings.System.ANIMATOR_DURATION_SCALE,
            1f
        )
    }

    val transitionAnimationScale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        Settings.Global.getFloat(
            contentResolver,
            Settings.Global.TRANSITION_ANIMATION_SCALE,
            1f
        )
    } else {
        @Suppress("DEPRECATION")
        Settings.System.getFloat(
            contentResolver,
            Settings.System.TRANSITION_ANIMATION_SCALE,
            1f
        )
    }

    return animatorDurationScale != 0f && transitionAnimationScale != 0f
}

/**
 * True only when the configuration allows guest accounts, holds a game account token, and no
 * account is current.
 */
fun MainActivity.guestAccountView(): Boolean {
    return SupercellId.sharedServices.configuration.guestAccountEnabled
            && SupercellId.sharedServices.configuration.hasGameAccountToken
            && (SupercellId.sharedServices.currentAccount == null)
}

/**
 * InviteToPlay and Chat match by type, whatever they carry; AddFriends and FriendRequests must be
 * equal to those exact values.
 */
fun MainActivity.ingameForcedView(): Boolean {
    return presentationInfo is PresentationInfo.InviteToPlay
            || presentationInfo == PresentationInfo.AddFriends
            || presentationInfo == PresentationInfo.FriendRequests
            || presentationInfo is PresentationInfo.Chat
}

/**
 * Null while the fragment is detached or when its activity is of another type.
 */
val Fragment.mainActivity: MainActivity?
    get() {
        return activity as? MainActivity
    }

/**
 * The view with this id inside the fragment's view, or null while it has none. Fragments that
 * keep a view cache of their own declare a member findCachedView, which takes precedence.
 */
fun Fragment.findCachedView(id: Int): View? = view?.findViewById(id)

/**
 * Uses the root view's window token, so no particular view needs to hold focus.
 */
fun Activity.hideKeyboard() {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(window.decorView.rootView.windowToken, 0)
}

fun Resources.isLandscape(): Boolean {
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun Resources.isLandscapeNotTablet(): Boolean {
    // Landscape on a device whose isSortOfATablet resource flag is false.
    return isLandscape() && !getBoolean(R.bool.isSortOfATablet)
}

fun Resources.isSmallScreen(): Boolean {
    return getBoolean(R.bool.isSmallScreen)
}

fun Resources.isSortOfATablet(): Boolean {
    return getBoolean(R.bool.isSortOfATablet)
}

fun Activity.isFullscreen(): Boolean {
    val flags = window.attributes.flags
    // The infix or binds tighter than ==, so this asks whether OR-ing in the fullscreen bit leaves
    // the flags unchanged, which holds only when that bit is already set.
    return flags or WindowManager.LayoutParams.FLAG_FULLSCREEN == flags
}

fun Activity.openUrl(url: String) {
    // Links that consumeLink accepts are handled in-app and the UI is dismissed; any other link
    // goes to an external viewer.
    if (SupercellId.consumeLink(url)) {
        SupercellId.dismiss()
    } else {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Tagging the intent with this package lets a browser reuse one window for links from this
        // app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, packageName)
        try {
            // If no app can handle the link, the exception is swallowed and nothing happens.
            startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
        }
    }
}
