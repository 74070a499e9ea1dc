/*
 * A dialog fragment listing regions. It appears as a full-screen dialog when isLandscapeNotTablet
 * holds and as a Material bottom sheet otherwise. onViewCreated wires the list, adapter, fast
 * scroll, sticky header and search field. onActivityCreated then sizes the dialog from the "width"
 * and "height" arguments, and, outside the sheet case, starts the dimmer and container entry
 * animations after layout. Views come from findCachedView, whose cache lasts until onDestroyView.
 * The listener is held from onAttach until onDetach.
 */
package app.ui2

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.Interpolators
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.FastScroll
import com.sellerex.id.view.TouchInterceptingFrameLayout
import app.shadow.ShadowDrawable2
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams as SheetLayoutParams
import com.google.android.material.bottomsheet.BottomSheetDialog as ImageChooserDialog
import sheets.SheetClickListener
import app.sound.SoundEffect
import app.ui.afterLaidOut
import kotlin.jvm.internal.Ref
import java.util.HashMap
import android.view.MotionEvent
import app.ui2.HideEntryAction as CloseDialogAction
import app.ui2.SlideOutAction as ContainerHideAnimation
import app.ui2.SlideInFadeAction as DimmerShowAnimation
import app.ui2.SlideInLayoutAction as ContainerShowAnimation
import app.ui2.TouchDismissHandler as DialogTouchInterceptor
import app.ui2.SearchFieldAction as SearchFieldLayoutAction
import app.ui2.FocusLostListener as SearchFocusListener

class RegionListDialog : androidx.appcompat.app.AppCompatDialogFragment() {
    @JvmField
    var listener: RegionListDialogListener? = null
    @JvmField
    var viewCache: HashMap<Int, View?>? = null

    /**
     * setStyle runs before theme is read, so each branch builds its dialog with the style it has
     * just chosen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (resources.isLandscapeNotTablet()) {
            setStyle(STYLE_NORMAL, R.style.SupercellIdTheme)
            CancelableDialog(this, requireContext(), theme)
        } else {
            setStyle(STYLE_NORMAL, R.style.SupercellIdBottomSheetDialogTheme)
            ImageChooserDialog(requireContext(), theme).apply {
                setOnShowListener(BottomSheetShowListener(this))
            }
        }
    }

    /**
     * With a dimmer, it fades to zero over 150 ms and the animator listener finishes the close.
     * Without one, CloseDialogAction runs at once. Either way the container, if present, runs its
     * hide animation after layout.
     */
    fun dismissWithAnimation() {
        findCachedView(R.id.dimmer)?.let { dimmer ->
            dimmer.animate()
                    .setDuration(150)
                    .setInterpolator(Interpolators.easeOut)
                    .alpha(0f)
                    .setListener(DimmerAnimatorListener(this, 0))
                    .start()
        } ?: CloseDialogAction(this).invoke()
        (findCachedView(R.id.container) as LinearLayout?)?.let { container ->
            container.afterLaidOut(ContainerHideAnimation(container, this))
        }
    }

    /**
     * Only non-null views are cached, so a missing view is searched again each call. Returns null
     * while there is no view.
     */
    fun findCachedView(@IdRes id: Int): View? {
        // The map is created lazily on first lookup.
        if (this.viewCache == null) this.viewCache = HashMap()

        return this.viewCache!![id] ?: view?.findViewById<View>(id)?.also {
            viewCache!![id] = it
        }
    }

    /**
     * RtlHardcoded is suppressed for the Gravity.RIGHT set on the sheet below.
     */
    @SuppressLint("RtlHardcoded")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val dialog = this.dialog
        if (dialog is ImageChooserDialog) {
            // The lambda always returns true, so takeIf passes the value through; it serves only
            // to run the assignment when arguments exist.
            arguments?.getInt("height")?.takeIf { height ->
                view?.layoutParams?.height = height
                true
            }

            // The Material container and coordinator stop fitting system windows, so they are not
            // padded for system bars.
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.container)
                    ?.setFitsSystemWindows(false)
            dialog.findViewById<CoordinatorLayout>(com.google.android.material.R.id.coordinator)
                    ?.setFitsSystemWindows(false)

            // On tablet-like screens the sheet takes the "width" argument and is pinned to the
            // top-right corner.
            if (resources.isSortOfATablet()) {
                dialog.findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                )
                        ?.let { sheet ->
                            arguments?.getInt("width")?.takeIf { width ->
                                sheet.layoutParams?.width = width
                                true
                            }
                            sheet.apply {
                                (layoutParams as? SheetLayoutParams)?.apply {
                                    gravity = Gravity.TOP or Gravity.RIGHT
                                }
                            }
                        }
            }
        } else {
            // The width is capped by the max-width dimension. For example, 900 with a maximum of
            // 600 becomes 600, while 400 stays 400.
            arguments?.getInt("width")?.takeIf { width ->
                val maxWidth = resources.getDimensionPixelSize(
                        R.dimen.region_code_dialog_max_width
                )
                (findCachedView(R.id.container) as LinearLayout?)?.layoutParams?.width =
                        minOf(width, maxWidth)
                true
            }

            (findCachedView(R.id.dimmer))?.let {
                // Both entry animations wait until layout, so they start from measured sizes.
                it.afterLaidOut(DimmerShowAnimation(it, this))
            }
            (findCachedView(R.id.container) as LinearLayout?)?.let {
                it.afterLaidOut(ContainerShowAnimation(it, this))
            }
        }
        dialog?.window?.run {
            // The translucent status bar flag is cleared only on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            activity?.takeIf { parent ->
                parent.isFullscreen()
            }?.let {
                // When the host activity is fullscreen, the dialog window is fullscreen too, and
                // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind
                // it.
                addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is used when non-null, otherwise the context. Whichever is used must
        // implement the listener, or this cast throws.
        listener = (this.parentFragment ?: context) as RegionListDialogListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_region_list_dialog, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // Drop cached views after super.onDestroyView so a new view hierarchy is looked up afresh.
        viewCache?.clear()
    }

    override fun onDetach() {
        // The listener is cleared before super.onDetach so the host is no longer referenced from
        // here on.
        listener = null
        super.onDetach()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling plays the cancel sound through the shared socket manager.
        SupercellId.sharedServices.socketManager.play(SoundEffect.CANCEL_BUTTON_01)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A tap on the dimmer goes to SheetClickListener in mode 1, with the dimmer's own click
        // sound turned off.
        findCachedView(R.id.dimmer)?.setOnClickListener(SheetClickListener(this, 1))
        findCachedView(R.id.dimmer)?.isSoundEffectsEnabled = false
        (findCachedView(R.id.touchInterceptor) as TouchInterceptingFrameLayout).apply {
            // The interceptor receives this dialog and sees each touch before the list and search
            // field do.
            setTouchInterceptor(DialogTouchInterceptor(this@RegionListDialog))
        }

        (findCachedView(R.id.list) as RecyclerView).setHasFixedSize(true)
        // currentRegion may be null, while selectedRegion falls back to "us" when the argument is
        // missing.
        val adapter = RegionListAdapter(this,
                arguments?.getString("currentRegion"),
                arguments?.getString("selectedRegion") ?: "us")

        (findCachedView(R.id.list) as RecyclerView).setLayoutManager(LinearLayoutManager(requireContext()))

        // Set the adapter
        (findCachedView(R.id.list) as RecyclerView).setAdapter(adapter)
        (findCachedView(R.id.fastscroll) as FastScroll).apply {
            // The fast scroller is bound to the same RecyclerView that holds the adapter.
            recyclerView = this@RegionListDialog.findCachedView(R.id.list) as RecyclerView
        }

        // sticky header scrolling
        val headerTitle = findCachedView(R.id.region_header_title_sticky) as TextView
        // The IntRef lets the scroll listener keep the last position between callbacks; it starts
        // at -1, below any adapter position.
        val lastPosition = Ref.IntRef().apply {
            element = -1
        }
        (findCachedView(R.id.list) as RecyclerView).addOnScrollListener(StickyHeaderScrollListener(headerTitle, adapter, lastPosition))

        // The icon is built only when a context exists; otherwise drawable stays null.
        val drawable = context?.let {
            // The icon is 16 density units on a side; at scale 3 that is 48 pixels.
            val size = 16 * com.android.billingclient.api.DisplayDensity.scale
            val path = Path().apply {
                addOval(RectF(1.25f, 1.25f, 11.75f, 11.75f), Path.Direction.CCW)
                com.google.android.play.core.appupdate.u_2.c(this, 9.5f, 9.5f)
                com.google.android.play.core.appupdate.u_2.b(this, 15, 15)
                com.google.android.play.core.appupdate.u_2.s(this)
            }
            val paint = Paint().apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                // The stroke width scales with density: 2.5 at scale 1 and 7.5 at scale 3.
                strokeWidth = com.android.billingclient.api.DisplayDensity.scale * 2.5f
            }
            ShadowDrawable2("MagnifyingGlass", size, size,
                    android.support.v4.media.c_2.c(it, R.color.gray60, paint, path, paint))
        }?.apply {
            // The bounds form a square 16 times the scale on each side, converted through q0_2.i;
            // at scale 2 that is 32 by 32.
            setBounds(Rect(
                    0, 0,
                    androidx.lifecycle.q0_2.i(com.android.billingclient.api.DisplayDensity.scale * 16f),
                    androidx.lifecycle.q0_2.i(16f * com.android.billingclient.api.DisplayDensity.scale)))
        }

        // The drawable can be null when there is no context. It is passed to the search field only after
        // layout.
        (findCachedView(R.id.searchField) as EditText).afterLaidOut(SearchFieldLayoutAction(this, drawable))

        (findCachedView(R.id.searchField) as EditText).addTextChangedListener(SearchTextWatcher(this))

        (findCachedView(R.id.searchField) as EditText).setOnFocusChangeListener(SearchFocusListener(this))
    }

    companion object {
        const val DEFAULT_RESULT = 0

        @JvmStatic
        fun hideKeyboard(dialog: RegionListDialog) {
            dialog.view?.let { view ->
                view.context?.let { context ->
                    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
        }
    }
}

/** Sets the handler that sees every touch of the layout before its children do. */
private fun TouchInterceptingFrameLayout.setTouchInterceptor(interceptor: (TouchInterceptingFrameLayout, MotionEvent) -> Boolean) {
    // Only one interceptor is held at a time, so a later call replaces the earlier one.
    touchInterceptor = interceptor
}
