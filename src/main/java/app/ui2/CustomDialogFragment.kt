/*
 * Shows a popup that wraps an optional custom layout in a shared frame with a title, a text and
 * one button. create stores the layout id and the three text keys in the arguments, and
 * onCreateView inflates the frame plus the custom layout from them. onViewCreated runs onBind,
 * wires the button to onCloseAction and the animated dismissal, springs the container in and fills
 * in the texts. senderSCID and addImageAction are further setters for onCloseAction and onBind,
 * and a dismissal also notifies the main activity's dialog listeners when there is a main
 * activity.
 */
package app.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.image.setTextKey
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import app.image.setPlainTextKey
class CustomDialogFragment : BaseDialogFragment() {
    var onBind: ((CustomDialogFragment, View) -> Unit)? = null
    var onCloseAction: (() -> Unit)? = null
    var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created on first use. A missing entry or a stored null leads to a new lookup, and
     * with no view the method returns null without storing anything.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    fun setOnCloseListener(action: (() -> Unit)?) {
        onCloseAction = action
    }

    fun setOnBindListener(action: ((CustomDialogFragment, View) -> Unit)?) {
        onBind = action
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val arguments = arguments
        // Without arguments no view is made. A custom_view of NO_VALUE (0, which is also what
        // getInt returns when the key is absent) leaves the custom_view frame empty.
        if (arguments != null) {
            val customViewId = arguments.getInt("custom_view")
            val view = inflater.inflate(R.layout.fragment_custom_dialog, container, false)
            if (customViewId != NO_VALUE) {
                // With attachToRoot set to true, the custom layout is added straight into the
                // custom_view frame.
                inflater.inflate(customViewId, view.findViewById<FrameLayout>(R.id.custom_view), true)
            }
            return view
        }
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after BaseDialogFragment.onDismiss has invoked onDismissCallback.
        mainActivity?.notifyDialogListeners(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onBind runs before the texts below are set, so when all three text arguments are present
        // they overwrite whatever the binder put into those views.
        onBind?.invoke(this, view)
        val title = arguments?.getString("title")
        val text = arguments?.getString("text")
        val button = arguments?.getString("button")
        (findCachedView(R.id.button) as WidthAdjustingMultilineButton).setOnClickListener {
            onCloseAction?.invoke()
            dismissWithAnimation()
        }
        val container = findCachedView(R.id.container) as LinearLayout
        // The container starts at 80% scale. The two spring animations started here move it
        // from there.
        container.scaleX = 0.8f
        container.scaleY = 0.8f
        // A damping ratio of 0.3 is well below 1, so each axis overshoots scale 1 and then settles
        // back, which gives a bouncy pop-in. The stiffness of 400 sets how fast this happens.
        val scaleX = SpringAnimation(container, DynamicAnimation.SCALE_X, 1f)
        scaleX.spring.setDampingRatio(0.3f)
        scaleX.spring.setStiffness(400f)
        scaleX.start()
        val scaleY = SpringAnimation(container, DynamicAnimation.SCALE_Y, 1f)
        scaleY.spring.setDampingRatio(0.3f)
        scaleY.spring.setStiffness(400f)
        scaleY.start()
        // The texts are set only when title, text and button are all non-empty. If any one of them
        // is missing or empty, all three views keep the layout's own text.
        if (!title.isNullOrEmpty() && !text.isNullOrEmpty() && !button.isNullOrEmpty()) {
            (findCachedView(R.id.title) as TextView).setTextKey(title, null)
            (findCachedView(R.id.text) as TextView).setPlainTextKey(text)
            (findCachedView(R.id.button) as WidthAdjustingMultilineButton).setTextKey(button, null)
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /** Set by MainActivity.showPopupDialog: runs when the popup is closed. */
    var senderSCID: (() -> Unit)?
        get() = onCloseAction
        set(value) {
            onCloseAction = value
        }

    /** Set by MainActivity.showPopupDialog: binds the popup's custom view, like onBind. */
    var addImageAction: ((Any, Any) -> Any)? = null
        set(value) {
            field = value
            // Each new value also replaces onBind with a wrapper that calls the value with the
            // dialog and the view and drops its result; setting null clears onBind.
            onBind = value?.let { action -> { dialog: CustomDialogFragment, view: View -> action(dialog, view); Unit } }
        }

    companion object {
        const val NO_VALUE = 0

        /** A popup showing the layout customView with the title, text and button keys. */
        fun create(customView: Int, title: String?, text: String?, button: String?): CustomDialogFragment =
            CustomDialogFragment().apply {
                // A null text is stored as null, and onViewCreated treats it like an empty string.
                arguments = Bundle().apply {
                    putInt("custom_view", customView)
                    putString("title", title)
                    putString("text", text)
                    putString("button", button)
                }
            }
    }
}
