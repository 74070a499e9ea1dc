/*
 * Handles a failed consent update for one scope. It redraws that scope's row from the fragment's
 * stored settings, not from the attempted change, and then reports the exception through the main
 * activity.
 */
package app.profile.settings

import android.widget.LinearLayout
import app.account.Scope2
import app.ui2.mainActivity
import com.sellerex.id.R

class SubscriptionErrorHandler(
    private val fragment: SubscriptionsFragment,
    private val subscriptionId: String
) : Function1<Exception, Unit> {
    override fun invoke(exception: Exception) {
        if (fragment.subscriptionSettings != null) {
            fragment.subscriptionSettings?.let { settings ->
                settings.scopes.filter {
                    // Only the first scope with a matching id is used; with no match or no view,
                    // nothing is redrawn.
                    it.id == subscriptionId
                }.firstOrNull()?.also { subscription ->
                    if (fragment.view != null) {
                        // Rows are matched by the id of the Scope2 stored in their view tag.
                        val parent = fragment.requireView().findViewById<LinearLayout>(R.id.profileSubscriptionsContainer)
                        (0 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull { view ->
                            (view.tag as? Scope2)?.id == subscriptionId
                        }?.also { view ->
                            fragment.bindSubscriptionRow(view, subscription)
                        }
                    }
                }
            }
        }
        // The error is shown even when no row was redrawn; if mainActivity is null, it is not
        // shown.
        val mainActivity = fragment.mainActivity
        mainActivity?.also { activity ->
            activity.showErrorForException(exception, null)
        }
    }

}
