package app.ui2

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.image.setKey
import app.image.setPlainTextKey
import com.sellerex.id.R
import com.sellerex.id.view.WidthAdjustingMultilineButton
import l0.SpringAnimation

class CustomDialogFragment : BaseDialogFragment() {
    var onBind: ((CustomDialogFragment, View) -> Unit)? = null
    var onCloseAction: (() -> Unit)? = null
    var viewCache: HashMap<Int, View?>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = M ?: return null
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
        // Without arguments no view is created.
        val arguments = l
        if (arguments != null) {
            // getInt gives 0 when "custom_view" is absent.
            val customViewId = arguments.getInt("custom_view")
            val view = inflater.inflate(R.layout.fragment_custom_dialog, container, false)
            // The custom layout is attached directly inside the custom_view frame.
            inflater.inflate(customViewId, view.findViewById<FrameLayout>(R.id.custom_view), true)
            return view
        }
        return null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dialog listeners are told after the base callback has run.
        mainActivity?.notifyDialogListeners(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onBind runs before the button listener is set, so any click listener it puts on
        // R.id.button is replaced below.
        onBind?.invoke(this, view)
        val title = l?.getString("title")
        val text = l?.getString("text")
        val button = l?.getString("button")
        (findCachedView(R.id.button) as WidthAdjustingMultilineButton).setOnClickListener {
            dismissWithAnimation()
        }
        val container = findCachedView(R.id.container) as LinearLayout
        // The container starts at 80% scale. The two spring animations started with c() move it
        // from there.
        container.scaleX = 0.8f
        container.scaleY = 0.8f
        val scaleX = SpringAnimation(container, SpringAnimation.l)
        scaleX.j.a(0.3f)
        scaleX.j.b(400f)
        scaleX.c()
        val scaleY = SpringAnimation(container, SpringAnimation.m)
        scaleY.j.a(0.3f)
        scaleY.j.b(400f)
        scaleY.c()
        // All three strings must be non-empty. Otherwise the layout keeps its own texts.
        if (!title.isNullOrEmpty() && !text.isNullOrEmpty() && !button.isNullOrEmpty()) {
            (findCachedView(R.id.title) as TextView).setKey(title, null)
            (findCachedView(R.id.text) as TextView).setPlainTextKey(text)
            (findCachedView(R.id.button) as WidthAdjustingMultilineButton).setKey(button, null)
        }
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun h0() {
        super.h0()
        clearViewCache()
    }

    companion object {
        const val NO_VALUE = 0
    }
}
