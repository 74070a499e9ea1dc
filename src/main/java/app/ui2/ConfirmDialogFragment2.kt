/*
 * Builds a confirm dialog from string keys in the fragment arguments: title, text, button labels
 * and optional destructive styling, then springs the container in from 80% scale. View lookups go
 * through an id-to-view map that is emptied when the view is destroyed, so a recreated view never
 * gets entries from the old one. The cancel button runs cancelCallback and then dismisses with
 * animation; the OK button only gets its label and style here.
 */
package app.ui2

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import java.util.HashMap
import app.image.setTextKeyWithOptions
import app.image.setTextKeyWithReplacements
open class ConfirmDialogFragment2 : BaseDialogFragment() {

    var callback: ((ConfirmDialogFragment2) -> Unit)? = null

    /** Called when the cancel button is tapped, before the dialog is dismissed. */
    var cancelCallback: ((ConfirmDialogFragment2) -> Unit)? = null

    /**
     * Needs an attached activity: the `!!` throws if the fragment is detached when the dialog is
     * created.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = OwnerDialog(this, activity!!, theme)

    /**
     * Created on the first lookup and emptied, not discarded, by clearViewCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null)
            viewCache = HashMap()
        // With no view yet, this returns null and caches nothing; getOrPut treats a stored null as
        // absent, so a lookup that found nothing is retried on the next call.
        return viewCache!!.getOrPut(viewId) { (view ?: return null).findViewById(viewId) }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_confirm_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Setting any listener makes the root clickable, so taps on empty dialog space are
        // consumed by the root.
        view.setOnClickListener {
        }

        // Only an explicit true swaps the OK button to the destructive background and adds a black
        // text shadow with radius 1, no x offset and a y offset taken from the shadowDy integer
        // resource.
        if (arguments?.getBoolean("destructiveKey") == true) {
            (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).run {
                val itemId = R.drawable.button_destructive_bg

                val redBg = ResourcesCompat.getDrawable(requireContext().resources, itemId, null)
                background = redBg

                (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton?)?.apply {
                    setShadowLayer(
                        1f,
                        0f,
                        requireContext().resources.getInteger(R.integer.primary_button_shadowDy)
                            .toFloat(),
                        ResourcesCompat.getColor(requireContext().resources, R.color.black, null)
                    )
                }
            }
        }

        // The list must hold at least two strings; the first two become one replacement pair, e.g.
        // ["count", "3"] gives "count" to "3", and any further entries are ignored.
        val titleStringVariable = arguments?.getStringArrayList("titleStringKey")?.let {
            it[0] to it[1]
        }

        arguments?.getString("titleKey")?.let {
            (findCachedView(R.id.dialogTitleTextView) as TextView).setTextKeyWithReplacements(
                it,
                titleStringVariable?.let { pair -> arrayOf(pair) } ?: emptyArray()
            )
        }

        // Same two-entry rule as the title, but the pair goes into a one-entry map for
        // setTextKeyWithOptions.
        val textStringVariable = arguments?.getStringArrayList("textStringKey")?.let {
            mapOf(it[0] to it[1])
        }

        arguments?.getString("textKey")?.let {
            (findCachedView(R.id.dialogTextTextView) as TextView).setTextKeyWithOptions(
                it,
                textStringVariable
                    ?: emptyMap()
            )
        }

        (findCachedView(R.id.dialogTextTextView) as TextView).apply {
            // The text view is set to GONE, taking no space, when textKey is missing or empty.
            val text = arguments?.getString("textKey")
            visibility = if (!text.isNullOrEmpty()) View.VISIBLE else View.GONE
        }


        // Without a key, the button keeps whatever label it already has; the cancel button below
        // follows the same rule.
        arguments?.getString("okButtonKey")?.let {
            (findCachedView(R.id.okButton) as WidthAdjustingMultilineButton).setButtonTextKey(
                it,
                null
            )
        }


        arguments?.getString("cancelButtonKey")?.let {
            (findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).setButtonTextKey(
                it,
                null
            )
        }


        (findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton).apply {
            setOnClickListener {
                // With no cancelCallback set, the tap only dismisses the dialog.
                cancelCallback?.invoke(this@ConfirmDialogFragment2)
                dismissWithAnimation()
            }
        }

        (findCachedView(R.id.dialogContainer) as LinearLayout).apply {
            // Starts at 80% on both axes; the two springs below pull each axis back to 1
            // independently.
            scaleX = 0.8f
            scaleY = 0.8f

            SpringAnimation(this, DynamicAnimation.SCALE_X, 1f).apply {
                spring.apply {
                    // A damping ratio below 1 lets the spring overshoot and oscillate before
                    // settling, which gives the open a bounce.
                    dampingRatio = 0.3f
                    stiffness = 400f
                }
                start()
            }

            SpringAnimation(this, DynamicAnimation.SCALE_Y, 1f).apply {
                spring.apply {
                    dampingRatio = 0.3f
                    stiffness = 400f
                }
                start()
            }
        }
    }

    /**
     * Only empties the map; the map object itself is kept for reuse.
     */
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so lookups on a later view start fresh instead of returning views
        // from the destroyed one.
        clearViewCache()
    }
}
