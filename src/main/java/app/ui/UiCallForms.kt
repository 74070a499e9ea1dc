/*
 * Gathers thin wrappers that let callers reach existing helpers under other names or as
 * extensions. Each one forwards its arguments unchanged, so the behaviour lives in the target:
 * ErrorUtil, AsyncUtils, IdFileStore, EmailValidator, InviteUtils or ImageLoader. getFrameOnWindow
 * is the only function with logic of its own. The object wrappers use @JvmStatic so Java callers
 * can call them as static methods.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import app.image.setSrcKey
import com.sellerex.id.util.NormalizedError
import kotlinx.coroutines.Deferred

// Other spellings of existing helpers, as their callers import them from app.ui.

/** ErrorUtil.toNormalizedError as an extension. */
fun Exception.toNormalizedError(): NormalizedError = ErrorUtil.toNormalizedError(this)

/** The image asset [name] (AssetViews.setSrcKey), faded in when [fadeIn] is set. */
fun ImageView.setImageAsset(name: String, fadeIn: Boolean) = setSrcKey(name, fadeIn)

/** This view's bounds in its window's coordinates. */
fun View.getFrameOnWindow(): Rect {
    // getLocationInWindow fills this array with the view's x and y in the window. For example, a
    // view at (40, 120) that is 200 wide and 50 high gives Rect(40, 120, 240, 170). Before layout,
    // width and height are 0, so the rect is empty.
    val location = IntArray(2)
    getLocationInWindow(location)
    return Rect(location[0], location[1], location[0] + width, location[1] + height)
}

/** AsyncUtils.subscribeUi under the name the email flows use. */
fun <T : Any, V> Deferred<V>.launchWithCallbacks(
        target: T,
        onSuccessWithTarget: ((T, V) -> Unit)? = null,
        onError: ((T, Exception) -> Unit)? = null
) = AsyncUtils.subscribeUi(this, target, onSuccessWithTarget, onError)

/** Writes a temporary asset (IdFileStore.writeAsset), as ResultHandler2 stores downloaded fonts. */
fun app.support3.IdFileStore.store(assetName: String, data: ByteArray): Boolean = writeAsset(assetName, data)

/** The file of a stored temporary asset (IdFileStore.getAssetFile). */
fun app.support3.IdFileStore.fileOf(assetName: String): java.io.File? = getAssetFile(assetName)

/** AsyncUtils.subscribeUi under the name of the notification and invite callers. */
fun <T : Any, V> Deferred<V>.subscribe(
        target: T,
        onSuccessWithTarget: ((T, V) -> Unit)? = null,
        onError: ((T, Exception) -> Unit)? = null
) = AsyncUtils.subscribeUi(this, target, onSuccessWithTarget, onError)

/** ImageLoader.loadBitmap as a top-level function. */
fun loadBitmap(url: String): Deferred<android.graphics.Bitmap> = ImageLoader.loadBitmap(url)

/** The press animation and sound of a button (the styled views' animateOnPress / audioEffect). */
fun View.applyAnimationAndSound(animateOnPress: Int, audioEffect: Int) = setTouchListener(animateOnPress, audioEffect)

/** The name the email screens use for EmailValidator.formatEmail. */
object TextFormatting {
    // A null email is handed on to EmailValidator.formatEmail, and the result is always a non-null
    // String.
    @JvmStatic
    fun forDisplay(email: String?): String = EmailValidator.formatEmail(email)
}

/** ErrorUtil.toNormalizedError under the name the onboarding friends page calls. */
fun NormalizedError.Companion.fromException(exception: Exception): NormalizedError = ErrorUtil.toNormalizedError(exception)

/** The view helpers of ViewTransitions.kt, called through the file's name. */
object ViewTransitions {
    // The call is fully qualified so it reaches the top-level function in app.ui rather than
    // calling this member of the same name again.
    @JvmStatic
    fun setDrawableWhenLaidOut(view: android.widget.TextView, drawable: android.graphics.drawable.Drawable, tile: Rect?) =
        app.ui.setDrawableWhenLaidOut(view, drawable, tile)
}

/** InviteUtils.formatSupercellId under the name the onboarding friends list calls. */
object IdFormatter {
    /**
     * A null result from the InviteUtils formatter is passed through, so callers must handle it.
     */
    @JvmStatic
    fun formatSupercellId(supercellId: String): String? = InviteUtils.formatSupercellId(supercellId)
}

/** EmailValidator.formatEmail under the name the young player PIN page uses. */
object StringFormatter {
    /**
     * Forwards exactly as TextFormatting.forDisplay does, so the two always give the same text.
     */
    @JvmStatic
    fun format(email: String?): String = EmailValidator.formatEmail(email)
}
