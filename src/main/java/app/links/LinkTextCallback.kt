/*
 * Forwards a received link into a localized-text observation that pairs the fair-play guidelines
 * text with that link.
 */
package app.links

import app.onboarding.FairPlayTextCallback
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

/**
 * Receives the fair-play guidelines link (the text "onboarding_sfp_guidelines_link") for the
 * nickname page held in [weakFragment], then loads the guidelines text that FairPlayTextCallback
 * shows as that link. Only kind 1, the nickname page, is used.
 */
class LinkTextCallback(val weakFragment: WeakReference<*>, private val kind: Int) : (String) -> Unit {
    override fun invoke(url: String) {
        // For any other kind the link is dropped and nothing is observed.
        if (kind == 1) {
            SupercellId.sharedServices.localeManager.observeString("onboarding_sfp_guidelines", FairPlayTextCallback(this, url))
        }
    }
}
