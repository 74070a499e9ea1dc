/*
 * Sets up the young player registration intro screen: cancel and OK buttons, a localized subtitle
 * and an underlined trusted adult info link. Views are found through a lazy id cache like the
 * other register pages. onDestroyView calls onContentReset to clear that cache, so a recreated
 * view never reuses views from the old hierarchy.
 */
package app.dorbevel.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.changeemail.ConfirmButtonClickListener2
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.WidthAdjustingMultilineButton
import login.ui.ClickListener
import app.image.setTextKey
class RegisterIntroFragment : DorbeVelRegisterBaseFragment() {
    var viewCache: HashMap<Int, View?>? = null

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    /**
     * Returns null when the fragment has no view. Null lookups are retried because a null entry
     * counts as a miss.
     */
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        if (cached == null) {
            val rootView = this.view ?: return null
            cached = rootView.findViewById(id)
            cache[id] = cached
        }
        return cached
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_young_player_register_intro_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val cancelButton = findCachedView(R.id.cancelButton) as WidthAdjustingMultilineButton
        cancelButton.setOnClickListener(ConfirmButtonClickListener2(this, 1))

        val okButton = findCachedView(R.id.okButton) as WidthAdjustingMultilineButton
        okButton.setOnClickListener(FragmentButtonClickListener(this))

        val subtitleTextView = findCachedView(R.id.subtitleTextView) as TextView
        subtitleTextView.setTextKey("young_player_register_start_description_v2", LocalizedTextFormatter.INSTANCE)

        val trustedAdultInfoTextView = findCachedView(R.id.trustedAdultInfoTextView) as TextView
        // The underline is set on the paint directly. All three lookups of this id return the same
        // cached view.
        trustedAdultInfoTextView.paint.isUnderlineText = true
        val trustedAdultInfoTextView2 = findCachedView(R.id.trustedAdultInfoTextView) as TextView
        // Hides the view when the localized text is empty.
        trustedAdultInfoTextView2.setTextKey("young_player_register_trusted_adult_info_v2", ShowIfNotEmptyString.INSTANCE)
        val trustedAdultInfoTextView3 = findCachedView(R.id.trustedAdultInfoTextView) as TextView
        trustedAdultInfoTextView3.setOnClickListener(ClickListener(this, 1))
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onContentReset()
    }
}
