/*
 * Lets the user place a picked image behind a fixed hole so it can be cropped. The back stack
 * entry carries only the image Uri and returns 0 for both the sheet offset and the content top.
 * onViewCreated reads that Uri, starts ImageLoadTask in the background, puts a translucent mask
 * around the hole and wires touch, buttons and insets. updateCropMatrix maps cropRect onto a rect
 * that covers the hole and resets imageMatrix to that mapping. Every view lookup goes through
 * findCachedView, whose cache is cleared when the view is destroyed.
 */
package app.profile2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.ui2.BackStack
import com.sellerex.id.ui.MainActivity
import com.sellerex.id.util.KParcelable
import app.parcel.ConfigDataCreator
import app.ui2.BaseFragment
import app.ui2.HeadNoneFragment
import app.ui2.NavigationNoneFragment
import app.ui2.ScrollToolbarFragment
import app.ui2.guestAccountView
import app.ui2.ingameForcedView
import android.annotation.SuppressLint
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.AsyncTask
import android.os.Bundle
import android.support.v4.media.c_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.ScreenAnalytics
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.TransitionUtils
import app.shadow.ShadowDrawable2
import app.ui.setInsetUpdater
import app.ui.setPaddingInsetUpdater
import com.android.billingclient.api.DisplayDensity
import com.google.android.play.core.appupdate.u_2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.profile2.ProfileImageCropFragment.BackStackEntry
import kotlin.math.max

class ProfileImageCropFragment : ScrollToolbarFragment() {
    class BackStackEntry(
        val imageUri: Uri
    ) : BackStack.Entry(), KParcelable {
        override val isOverlay: Boolean = true

        override val fragmentClass: Class<out ScrollToolbarFragment> = ProfileImageCropFragment::class.java

        override fun getNavigationClass(mainActivity: MainActivity): Class<out BaseFragment> =
            NavigationNoneFragment::class.java

        /**
         * Navigation is shown only when the activity is in neither the forced in-game view nor the
         * guest account view.
         */
        override fun isNavigationVisible(mainActivity: MainActivity) =
            !mainActivity.ingameForcedView() && !mainActivity.guestAccountView()

        override val isRoot: Boolean = true
        override fun getTargetClass(mainActivity: MainActivity) = HeadNoneFragment::class.java

        override fun getSheetOffset(mainActivity: MainActivity, displayHeight: Int, sheetTop: Int, sheetBottom: Int): Int {
            return 0
        }

        override fun getContentTop(mainActivity: MainActivity, displayHeight: Int, sheetTop: Int, sheetBottom: Int): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            Uri.writeToParcel(dest, imageUri)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<*> = ConfigDataCreator(4)
        }
    }

    /**
     * The crop image view draws with imageMatrix, and updateCropMatrix resets it to cropMatrix,
     * the fitted starting transform.
     */
    var imageMatrix = Matrix()
    var cropMatrix = Matrix()
    /**
     * updateCropMatrix only reads cropRect and changes nothing while it is null; it is the method
     * that fills in scale and holeRect.
     */
    var scale: Float? = null
    var cropRect: RectF? = null
    var holeRect: RectF? = null

    var viewCache: HashMap<Int, View?>? = null

    /**
     * Both detectors are built on first access, from providers that receive this fragment.
     */
    val viewModel: Lazy<android.view.GestureDetector> = lazy(GestureDetectorProvider(this))
    val dialogViewModel: Lazy<android.view.ScaleGestureDetector> = lazy(ScaleDetectorProvider(this))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile_image_crop, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without an entry or a Uri the method stops here, so no touch listener, mask, image load
        // or buttons are set up.
        val imageUri = (TransitionUtils.getBackStackEntry(this) as BackStackEntry?)?.imageUri
            ?: return

        (findCachedView(R.id.crop_view) as ConstraintLayout).setOnTouchListener(CropTouchListener(this))

        // Translucent overlay drawn around the crop hole
        val context = requireContext()
        // The mask drawable is holeSize on each side: 1024 times DisplayDensity.scale, matching
        // the 0 to 1024 span of the path coordinates.
        val holeSize = 1024 * DisplayDensity.scale
        val path = Path()
        u_2.c(path, 1024, 0)
        u_2.b(path, 1024, 1024)
        u_2.b(path, 512, 1024)
        u_2.b(path, 512, 1024)
        u_2.a(path, 794.77, 1024, 1024, 794.77, 1024, 512)
        u_2.a(path, 1024, 229.23, 794.77, 0, 512, 0)
        u_2.a(path, 229.23, 0, 0, 229.23, 0, 512)
        u_2.a(path, 0, 794.77, 229.23, 1024, 512, 1024)
        u_2.b(path, 0, 1024)
        u_2.b(path, 0, 0)
        u_2.b(path, 1024, 0)
        path.close()
        u_2.s(path)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // The mask is the hole view's background, so the drawable is sized to that view's bounds.
        findCachedView(R.id.hole)!!.background = ShadowDrawable2(
            "Hole",
            holeSize,
            holeSize,
            *arrayOf(c_2.c(context, R.color.blackTranslucent60, paint, path, paint))
        )
        (findCachedView(R.id.crop_image) as ImageView).scaleType = ImageView.ScaleType.MATRIX

        findCachedView(R.id.hole)!!.addOnLayoutChangeListener(CropLayoutChangeListener(this))
        // AsyncTask.execute queues ImageLoadTask with the Uri on AsyncTask's serial background
        // executor.
        AsyncTask.execute(ImageLoadTask(this, imageUri))

        (findCachedView(R.id.cancel_button) as Button).setOnClickListener(ActionClickListener(this, 0))
        (findCachedView(R.id.confirm_button) as Button).setOnClickListener(CropConfirmClickListener(this))

        // The title and the button container take padding from window insets, while the hole gets
        // its own inset listener.
        setPaddingInsetUpdater(1, R.id.body, findCachedView(R.id.title) as TextView, false)
        setPaddingInsetUpdater(2, R.id.body, findCachedView(R.id.button_container) as LinearLayoutCompat, false)
        findCachedView(R.id.hole).setInsetUpdater(CropInsetsListener(this))
    }

    /**
     * Clearing the cache makes findCachedView look views up again in the next view hierarchy.
     */
    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }

    override fun isToolbarScrollable(): Boolean {
        // Every call also logs an analytics event for this screen, and the toolbar never scrolls
        // here.
        ScreenAnalytics.logEvent(SupercellId, "Profile Picture Crop", "click")
        return false
    }

    /**
     * The first call creates the cache. A hit returns without searching; a miss searches the
     * current view and stores the result, and requireView throws when no view exists. An id
     * missing from the layout gives null, which is stored, fails the final !!, and is searched
     * again on the next call.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = requireView()
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view!!
    }

    /** Fits the picked image into the hole again (the hole's size or the image changed). */
    fun updateCropMatrix() = Companion.updateCropMatrix(this)

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun updateCropMatrix(fragment: ProfileImageCropFragment) {
            val cropRect = fragment.cropRect
            val holeRect: RectF
            // Worked case with a 200 by 200 hole at left 100, top 50. A 400 by 300 cropRect has
            // ratio 1.33, which is not below the hole's 1, so the else branch widens the rect to
            // 266.7 and moves each side out by 33.3, giving (66.7, 50, 333.3, 250). A 300 by 400
            // cropRect has ratio 0.75, so the first branch gives (100, 16.7, 300, 283.3). Either
            // way holeRect has cropRect's ratio and covers the hole.
            if (cropRect != null) {
                val cropRatio = cropRect.width() / cropRect.height()
                if (cropRatio < fragment.findCachedView(R.id.hole)!!.width.toFloat() / fragment.findCachedView(R.id.hole)!!.height) {
                    val tmp3 = max(fragment.findCachedView(R.id.hole)!!.width, fragment.findCachedView(R.id.hole)!!.height) / cropRatio
                    val tmp4 = (tmp3 - fragment.findCachedView(R.id.hole)!!.height) / 2f
                    holeRect = RectF(
                        fragment.findCachedView(R.id.hole)!!.left.toFloat(),
                        fragment.findCachedView(R.id.hole)!!.top - tmp4,
                        fragment.findCachedView(R.id.hole)!!.right.toFloat(),
                        fragment.findCachedView(R.id.hole)!!.bottom + tmp4
                    )
                } else { // crop ratio >= hole width/height
                    val tmp5 = max(fragment.findCachedView(R.id.hole)!!.width, fragment.findCachedView(R.id.hole)!!.height) * cropRatio
                    val tmp6 = (tmp5 - fragment.findCachedView(R.id.hole)!!.width) / 2f
                    holeRect = RectF(
                        fragment.findCachedView(R.id.hole)!!.left - tmp6,
                        fragment.findCachedView(R.id.hole)!!.top.toFloat(),
                        fragment.findCachedView(R.id.hole)!!.right + tmp6,
                        fragment.findCachedView(R.id.hole)!!.bottom.toFloat()
                    )
                }
                // With equal ratios, CENTER maps cropRect exactly onto holeRect; in the 400 by 300
                // case the scale is 266.7 / 400 = 0.67.
                fragment.cropMatrix.setRectToRect(cropRect, holeRect, Matrix.ScaleToFit.CENTER)
                // Index 0 of the matrix values is the x scale, so scale becomes 0.67 in that case.
                fragment.scale = FloatArray(9).also { fragment.cropMatrix.getValues(it) }.let { it[0] }
                // Copying cropMatrix replaces any earlier pan or zoom held in imageMatrix, and the
                // image view then gets the new matrix.
                fragment.imageMatrix.set(fragment.cropMatrix)
                (fragment.findCachedView(R.id.crop_image) as ImageView).imageMatrix = fragment.imageMatrix
                fragment.holeRect = holeRect
            }
        }
    }
}
