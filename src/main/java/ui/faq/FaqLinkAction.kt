package ui.faq

import app.ui2.mainActivity
import app.ui2.openUrl
import com.sellerex.id.SupercellId
import androidx.appcompat.widget.i3_2

class FaqLinkAction(private val url: String, private val fragment: FaqFragment) : () -> Unit {
    override fun invoke() {
        i3_2.b(SupercellId, "FAQ", "click")
        // Nothing opens when mainActivity is null.
        fragment.mainActivity?.openUrl(url)
    }
}
