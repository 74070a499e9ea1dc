/*
 * Binds Android views to keyed assets and localized strings. Each binder holds its view only
 * through a WeakReference and records its callback in a weak-key map for that view type, so a
 * newer request for the same view replaces it. It then starts the load through the shared locale
 * manager or ImageLoader. Images fall back from the location code, to the URL, to a named fallback
 * asset, to the unknown-user image. The text helpers all end in setTextKey, each with a different
 * binder.
 */
package app.image

import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.ui.CoroutineUtils
import app.ui.ImageLoader
import app.ui.ThemePreset
import app.ui.AsyncUtils
import com.google.android.material.imageview.ShapeableImageView
import com.sellerex.id.SupercellId
import com.sellerex.id.model.ProfileImage
import java.lang.ref.WeakReference
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.WeakHashMap

/**
 * Weak-key map from TextView to its latest text-key callback; a new request replaces the old one.
 */
internal val lastTextViewTextKeyCallbacks: MutableMap<TextView, (String) -> Unit> = Collections.synchronizedMap(WeakHashMap())

/** Lazily built pattern matching tagged segments in a text. */
internal val tagPattern: Lazy<Regex> = CoroutineUtils.lazy(ComponentFactory.linkPatternInstance)

/** Lazily built pattern matching the attributes of a tagged segment. */
internal val argPattern: Lazy<Regex> = CoroutineUtils.lazy(PageFactory.patternInstance)

/**
 * Weak-key map from EditText to its latest hint callback; setHintKey overwrites the entry for each
 * field.
 */
internal val lastEditTextHintKeyCallbacks: MutableMap<EditText, (String) -> Unit> = Collections.synchronizedMap(WeakHashMap())

/**
 * Weak-key map from ImageView to its latest image loading callback; a new request replaces the old one.
 */
internal val lastImageViewSrcKeyCallbacks: MutableMap<ImageView, Function2<*, AssetLocation, Unit>> = Collections.synchronizedMap(WeakHashMap())

/**
 * Clears the old drawable before loading so it never lingers. A location code wins over the URL,
 * and when both are null the fallback image is set at once.
 */
internal fun ShapeableImageView.setAssetImage(fallbackAssetName: String?, remoteUrl: String?, locationCode: String?, animated: Boolean) {
    val imageView = this
    val imageViewWeak = WeakReference<ImageView>(imageView)
    imageView.setImageDrawable(null)
    val assetOrUrl = locationCode ?: remoteUrl
    if (assetOrUrl != null) {
        val startEpoch = System.currentTimeMillis()
        val callback = ImageLoadCallback(imageViewWeak, animated, fallbackAssetName)
        // Recorded before subscribing, so it replaces any earlier callback for this view.
        lastImageViewSrcKeyCallbacks[imageView] = callback
        AsyncUtils.subscribeUi(
            ImageLoader.loadBitmap(assetOrUrl),
            imageView,
            TimedBitmapCallback(callback, startEpoch),
            FailureCallback(callback)
        )
    } else {
        imageView.setFallbackImage(fallbackAssetName, animated)
    }
}

/**
 * On API 24 and later the flags overload of fromHtml is used, and on older versions the
 * single-argument one. The text goes into the markup as-is, so any tags inside it are parsed too.
 */
internal fun bold(text: String): Spanned {
    return if (Build.VERSION.SDK_INT >= 24) {
        Html.fromHtml(String.format("<b>%s</b>", text), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        Html.fromHtml(String.format("<b>%s</b>", text))
    }
}

internal fun TextView.unregisterTextView() {
    lastTextViewTextKeyCallbacks.remove(this)
}

/**
 * Calls the [valueChar] callback for each [ ... ] expression in [spannable], copying all other characters.
 */
internal fun replaceExpressions(spannable: CharSequence, valueChar: (String, SpannableStringBuilder) -> Unit): SpannableStringBuilder {
    // Only characters are appended, so spans on the input are lost. Example: for "a[x]b" it
    // appends a, calls valueChar("x", chunk), then appends b; the closing bracket is skipped by
    // the i++ below. In "a[x" no ']' is found, so nothing from the bracket on is kept.
    val chunk = SpannableStringBuilder()
    var i = 0
    while (i < spannable.length) {
        val c = spannable[i]
        if (c == '[') {
            val startIndex = ++i
            while (i < spannable.length && spannable[i] != ']') {
                i++
            }
            if (i < spannable.length) {
                valueChar(spannable.subSequence(startIndex, i).toString(), chunk)
            }
        } else {
            chunk.append(c)
        }
        i++
    }
    if (i < spannable.length) {
        chunk.append(spannable[i])
    }
    return chunk
}

/**
 * A key that ThemePreset parses to a value loads the portraits atlas with that value. A null key,
 * or one that parses to null, loads the unknown-user image. Either callback becomes the view's
 * latest.
 */
internal fun ImageView.setFallbackImage(param2: String?, animated: Boolean) {
    val imageView = this
    val imageViewWeak = WeakReference(imageView)
    var drawableResId = if (param2 != null) ThemePreset.parse(param2) else null
    if (drawableResId != null) {
        val callback = AtlasImageCallback(imageViewWeak, drawableResId, animated)
        lastImageViewSrcKeyCallbacks[imageView] = callback
        SupercellId.sharedServices.localeManager.loadImage("portraits.png", callback)
    } else {
        val callback = BitmapFadeCallback(imageViewWeak, animated)
        lastImageViewSrcKeyCallbacks[imageView] = callback
        SupercellId.sharedServices.localeManager.loadImage("unknown_user.png", callback)
    }
}

internal fun EditText.setHintKey(str: String) {
    val editText = this
    val editTextWeak = WeakReference(editText)
    val callback = HintTextSetter(editTextWeak)
    lastEditTextHintKeyCallbacks[editText] = callback
    SupercellId.sharedServices.localeManager.observeString(str, callback)
}

@JvmOverloads
internal fun ShapeableImageView.setProfileImage(profileImage: ProfileImage?, locationCode: String? = null) {
    // An Avatar supplies the fallback asset name and an Image supplies the URL; null or any other
    // kind gives neither. Example: setProfileImage(null) calls setAssetImage(null, null, null,
    // true), which ends in setFallbackImage(null, true) and so the unknown-user image.
    val localizationKey = when (profileImage) {
        is ProfileImage.Avatar -> profileImage.avatarImage
        else -> null
    }
    val url = when (profileImage) {
        is ProfileImage.Image -> profileImage.url
        else -> null
    }
    setAssetImage(localizationKey, url, locationCode, true)
}

/**
 * A two-argument call resolves to this overload rather than the defaulted one, because Kotlin
 * prefers a candidate that needs no default values. Its Boolean is therefore read as fadeIn.
 */
internal fun ImageView.setSrcKey(str: String, fadeIn: Boolean) {
    val imageView = this
    val imageViewWeak = WeakReference(imageView)
    val callback = DrawableLoadCallback(imageViewWeak, fadeIn)
    lastImageViewSrcKeyCallbacks[imageView] = callback
    SupercellId.sharedServices.localeManager.loadImage(str, callback)
}

/**
 * [setSrcKey] as the tutorial pages call it: asset tells that the key names an image of the asset
 * manifest, as every source key does.
 */
internal fun ImageView.setSrcKey(str: String, asset: Boolean, fadeIn: Boolean = false) = setSrcKey(str, fadeIn)

/**
 * A null binder means TextBinder2.VALUE_BINDER is used. The wrapped callback is recorded as the
 * view's latest, then registered to observe the key's string.
 */
internal fun TextView.setTextKey(str: String, str2: ((TextView, String) -> Any?)? = null) {
    val textView = this
    val textViewWeak = WeakReference(textView)
    val callback = TextViewUpdater(textViewWeak, str2 ?: TextBinder2.VALUE_BINDER)
    lastTextViewTextKeyCallbacks[textView] = callback
    SupercellId.sharedServices.localeManager.observeString(str, callback)
}

/**
 * For duplicate names the last pair wins, since toMap keeps the last value per key.
 */
internal fun TextView.setTextKeyWithReplacements(s: String, pairs: Array<out Pair<String, CharSequence>>, function: ((String) -> CharSequence?)? = null) {
    setTextKeyWithOptions(s, pairs.toMap(), function)
}

/**
 * Sets a text key whose text gets the given replacements, an optional value transform and an
 * optional visibility setter.
 */
internal fun TextView.setTextKeyWithOptions(key: String, options: Map<String, CharSequence>, function: ((String) -> CharSequence?)? = null, visibilitySetter: ((TextView, String) -> Any?)? = null) {
    setTextKey(key, TextLocalizationBinder(visibilitySetter, options, function))
}

internal fun TextView.setPlainTextKey(str: String) {
    setTextKey(str, TextBinder2.VALUE_BINDER)
}

internal fun TextView.setClickableTextKey(str: String, clickableSpan: ClickableSpan) {
    setTextKey(str, ClickableSpanFormatter(clickableSpan))
}

/**
 * Picks the first unit whose bound exceeds the elapsed time, counting a month as 30 days and a
 * year as 365, and truncates the count. Example: 3 days is 259200000 ms, which is not below
 * 86400000 but is below 604800000, so the day key with 3. 29 days gives the week key with 4.
 */
internal fun TextView.setTimeAgo(date: Date) {
    val currentTime = Calendar.getInstance().time
    val dateMillis = currentTime.time - date.time
    val key: String
    val value: Long
    when {
        // Anything under a minute gives 0. A future date makes the difference negative, so it
        // lands here with a zero or negative count.
        dateMillis < 3600000L -> {
            key = "date_util_time_ago_minute"
            value = dateMillis / 60000L
        }
        dateMillis < 86400000L -> {
            key = "date_util_time_ago_hour"
            value = dateMillis / 3600000L
        }
        dateMillis < 604800000L -> {
            key = "date_util_time_ago_day"
            value = dateMillis / 86400000L
        }
        dateMillis < 2592000000L -> {
            key = "date_util_time_ago_week"
            value = dateMillis / 604800000L
        }
        dateMillis < 31536000000L -> {
            key = "date_util_time_ago_month"
            value = dateMillis / 2592000000L
        }
        else -> {
            key = "date_util_time_ago_year"
            value = dateMillis / 31536000000L
        }
    }
    setTextKeyWithOptions(key, mapOf<String, CharSequence>(Pair("time", java.lang.Long.valueOf(value).toString())))
}

/**
 * Same flow as setAssetImage for a URL alone. The image is always animated, and a null URL goes
 * straight to the unknown-user image.
 */
internal fun ShapeableImageView.setRemoteImage(url: String?) {
    val imageView = this
    val imageViewWeak = WeakReference<ImageView>(imageView)
    imageView.setImageDrawable(null)
    if (url != null) {
        val startEpoch = System.currentTimeMillis()
        val callback = BitmapLoadCallback(imageViewWeak, true)
        lastImageViewSrcKeyCallbacks[imageView] = callback
        AsyncUtils.subscribeUi(
            ImageLoader.loadBitmap(url),
            imageView,
            ViewTimingCallback(callback, startEpoch),
            ImageErrorHandler(callback)
        )
    } else {
        imageView.setFallbackImage(null, true)
    }
}
