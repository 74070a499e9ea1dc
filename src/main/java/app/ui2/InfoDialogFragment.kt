/*
 * A dialog fragment that wraps an optional content layout in a shared frame, dismisses itself on
 * tap or after an optional delay, and places its container after layout. Views are looked up
 * through a cache that is emptied when the view is destroyed, and dismissal shrinks the container
 * while the base class runs its own dismissal.
 */
package app.ui2

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.anim.Interpolators
import com.sellerex.id.R
import app.ui.afterLaidOut
open class InfoDialogFragment: BaseDialogFragment() {

    companion object

    /**
     * Created on first lookup, and cleared in onDestroyView so views from a destroyed hierarchy
     * are not returned.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val dismissDuration = 70L

    private val dismissOnTap: Boolean get() = true


    /**
     * Shrinks the container to 70% over the 70 ms dismiss duration; nothing is scaled if the
     * container is not found.
     */
    override fun dismissWithAnimation() {
        super.dismissWithAnimation()

        (findCachedView(R.id.dialogContainer) as FrameLayout?)?.animate()?.setDuration(dismissDuration)
                ?.setInterpolator(Interpolators.easeOutSharp)
                ?.scaleX(0.7f)
                ?.scaleY(0.7f)
                ?.start()
    }

    /**
     * Returns null while the fragment has no view. A lookup that finds nothing stores null, so
     * later calls search again.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            viewCache!![id] = cached
        }
        return cached
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SupercellIdInfoDialogTheme)
    }

    /**
     * The "layout" argument, if present, is inflated into the info_dialog_content frame.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_info_dialog, container, false)

        arguments?.getInt("layout")?.also {
            inflater.inflate(it, root.findViewById<FrameLayout>(R.id.info_dialog_content), true)
        }

        return root
    }

    /** The tail can be placed only while the dialog is added and has its view. */
    val canPosition: Boolean
        get() = isAdded && view != null

    /**
     * Throws through requireView when the fragment has no view.
     */
    fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    /**
     * Getting the "autoDismissAfter" long returns 0 when the key is absent, so the containsKey
     * check keeps a missing value from dismissing at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (dismissOnTap) {
            view.isSoundEffectsEnabled = false
            view.setOnClickListener(DismissClickListener2(this))
        }

        // automatically call dismissWithAnimation after a duration of "autoDismissAfter" in milliseconds if given
        arguments?.getLong("autoDismissAfter")?.takeIf { arguments?.containsKey("autoDismissAfter") == true }?.also {
            view.postDelayed(Runnable(DismissFunction(this)), it)
        }


        // Without a "rect" argument an empty Rect is used; "side" defaults to false.
        val rect = (arguments?.getParcelable<Rect>("rect") as? Rect).let { it ?: Rect() }
        val isAboutClick = arguments?.getBoolean("side") ?: false

        (findCachedView(R.id.dialogContainer) as FrameLayout).apply {
            // The container starts transparent and is positioned by DialogTailPositioner once it
            // has been laid out.
            alpha = 0.0f

            afterLaidOut(DialogTailPositioner(this@InfoDialogFragment, isAboutClick, view, rect))
        }
    }

    /**
     * The superclass runs first, then the cached views are dropped.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }
}
