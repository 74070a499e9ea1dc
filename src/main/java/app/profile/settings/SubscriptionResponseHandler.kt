/*
 * Applies a successful consent response for one scope. It updates the matching scope in the
 * fragment's stored Subscriptions and rebinds that scope's row in the subscriptions container,
 * found by the Scope2 id in its view tag.
 */
package app.profile.settings

import app.account.Scope2
import app.account.Subscriptions
import com.sellerex.id.R

import android.widget.LinearLayout

class SubscriptionResponseHandler(
    private val fragment: SubscriptionsFragment
) : Function1<Scope2, Unit> {
    override fun invoke(updatedScope: Scope2) {
        // If no settings are stored, they stay null and only the row is rebound.
        fragment.subscriptionSettings = fragment.subscriptionSettings?.let { settings ->
            val updatedScopes = settings.scopes.map { scope ->
                if (scope.id == updatedScope.id) Scope2(scope.id, scope.localizedName, updatedScope.hasConsent) else scope
            }
            Subscriptions(updatedScopes, settings.acceptMarketing)
        }
        if (fragment.view != null) {
            val parent = fragment.requireView().findViewById<LinearLayout>(R.id.profileSubscriptionsContainer)
            (0 until parent.childCount).map { parent.getChildAt(it) }.filter {
                (it.tag as? Scope2)?.id == updatedScope.id
            }.firstOrNull()?.also { view ->
                fragment.bindSubscriptionRow(view, updatedScope)
            }
        }
    }

}
