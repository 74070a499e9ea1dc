/*
 * On a consent checkbox tap, reads the row's checked state and passes it with the scope id to
 * SubscriptionsFragment.setConsent. It then logs the tap with 1 for checked or 0 for unchecked.
 */
package app.profile.settings

import android.view.View
import app.account.Scope2
import app.analytics.Analytics
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Checkbox

class SubscriptionConsentClickListener(private val view: View, private val fragment: SubscriptionsFragment, private val item: Scope2) : View.OnClickListener {
    override fun onClick(v: View?) {
        val checkBox = view.findViewById<Checkbox>(R.id.consentCheckBox)
        val consent = checkBox.isChecked
        SubscriptionsFragment.setConsent(fragment, item.id, consent)
        Analytics.logEvent(SupercellId.sharedServices.sessionCache, "Subscriptions", "click", if (consent) 1L else 0L, 16)
    }
}
