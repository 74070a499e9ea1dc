/*
 * Shows a description text and cancel and OK buttons, each wired to a listener that receives this
 * page. Views come from an id cache that is emptied when the view is destroyed.
 */
package login.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.changeemail.ConfirmButtonClickListener
import app.changeemail.DialogButtonClickListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import app.image.setPlainTextKey
class IntroPage : DorbeVelLoginPageBase() {
    /**
     * Records this screen by class name.
     */
    override fun injectDependencies() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun findView(id: Int): View? {
        // A lookup that finds no view is retried next time, since a null entry counts as missing;
        // without a view, null is returned and nothing is cached.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            cache[id] = cached
        }
        return cached
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_young_player_login_intro_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (findView(R.id.cancelButton) as WidthAdjustingMultilineButton).setOnClickListener(DialogButtonClickListener(2, this))
        (findView(R.id.okButton) as WidthAdjustingMultilineButton).setOnClickListener(ConfirmButtonClickListener(this, 1))

        (findView(R.id.subtitleTextView) as TextView).let {
            // The text is set from a key, not a literal string.
            it.setPlainTextKey("young_player_log_in_intro_description")
        }

    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
