/*
 * Shows the last young player registration page and wires its OK button to ButtonClickAction(2,
 * this). On init the screen is tracked by class name. A per-fragment view cache holds the button,
 * and onContentReset clears it when the view is destroyed.
 */
package app.dorbevel.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import app.ui2.ButtonClickAction

class RegisterDoneFragment : DorbeVelRegisterBaseFragment() {
    var viewCache: HashMap<Int, View?>? = null

    override fun initSupercellId() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_young_player_register_done_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looks the button up through the view cache, filling it on a miss
        val okButtonId = R.id.okButton
        // The cache is created on first use. A lookup happens only on a miss and only while the
        // fragment has a view.
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var okButton = cache[okButtonId]
        if (okButton == null) {
            val rootView = this.view
            if (rootView != null) {
                okButton = rootView.findViewById(okButtonId)
                cache[okButtonId] = okButton
            }
        }
        (okButton as Button).setOnClickListener(ButtonClickAction(2, this))
    }

    override fun onContentReset() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the cache so that a recreated view looks up its own button.
        onContentReset()
    }
}
