package app.ui

import android.widget.TextView
import app.image.setTimeAgo
import java.util.Date

// The names the notification cards use for text helpers.

/** Shows how long ago [date] was ("date_util_time_ago_*" keys). */
fun TextView.setTimestamp(date: Date) = setTimeAgo(date)

/** The Arabic text fixes of this view (ArabicTextUtil.applyFixes). */
fun TextView.applyFixes() = ArabicTextUtil.applyFixes(this)

/** The press animation and accessibility role of a popup button (View.setTouchListener). */
fun android.view.View.initPosition(animateOnPress: Int, audioEffect: Int) = setTouchListener(animateOnPress, audioEffect)

/** Runs [onSuccess] or [onError] with [target] on the UI thread when this task ends (AsyncUtils.subscribeUi). */
fun <T : Any, V> kotlinx.coroutines.Deferred<V>.onResult(target: T, onSuccess: (T, V) -> Unit, onError: (T, Exception) -> Unit) =
        AsyncUtils.subscribeUi(this, target, onSuccess, onError)

/** Puts a downloaded portrait, made round, into its slot of a stacked drawable. */
internal typealias PortraitBitmapLoaded = RoundedBitmapTransform

/** Falls back to the unknown avatar when a portrait could not be downloaded. */
typealias PortraitLoadFailed = ErrorCallbackLambda

/** Reports a failure of this task to [fragment]'s [onError], while the fragment lives (failWeakly). */
fun <F : androidx.fragment.app.Fragment> kotlinx.coroutines.Deferred<*>.onResultInFragment(fragment: F, onError: (F, Exception) -> Unit) =
        failWeakly(fragment, onError)
