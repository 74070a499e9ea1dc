/*
 * Shows the marketing subscription settings. onViewCreated wires the general switch and renders at
 * once. When no settings are held, it requests "settings.get", reads the response data and parses
 * Subscriptions off the UI thread. subscribeUi then calls the two pair lambdas and
 * renderSubscriptions on the UI thread. renderSubscriptions chooses among three screens: the
 * consent list when settings exist, the error text when an error exists, and the loading container
 * otherwise. Consent changes go through setConsent, which keeps one PromiseHolder per scope id.
 */
package app.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import elsato.DialogClickListener
import api.ResponseDataFunction2
import api.SubscriptionsParseRef
import app.account.Scope2
import app.account.Subscriptions
import app.event.FriendsLambda
import app.event.SharedDataCallback
import app.ui.PromiseHolder
import app.ui.subscribeUi
import app.ui.thenBackground
import app.ui2.AccountPage
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.util.NormalizedError
import com.sellerex.id.view.Checkbox
import com.sellerex.id.view.Switch
import com.sellerex.id.view.ViewAnimator
import app.image.setTextKey
class SubscriptionsFragment : AccountPage() {
    /**
     * When this is non-null, onViewCreated skips the request, so a recreated view reuses the
     * loaded settings.
     */
    var subscriptionSettings: Subscriptions? = null
    /**
     * Shown only while subscriptionSettings is null; set to null before each new request.
     */
    var error: NormalizedError? = null
    val settingsLoader = PromiseHolder<Subscriptions>({ FriendsLambda(this, 3).invoke(it) }, { SharedDataCallback(this, 2).invoke(it) })
    /**
     * Keyed by scope id, so each scope keeps one holder that is reused across taps.
     */
    val subscriptionLoaders = LinkedHashMap<String, PromiseHolder<Scope2>>()

    /** The view with this id in the fragment's view, or null while there is no view. */
    fun viewOf(id: Int): View? = view?.findViewById(id)

    override fun trackScreen() {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_settings_subscriptions_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewAnimator = view.findViewById<ViewAnimator>(R.id.profileSubscriptionsViewAnimator)
        // Stops the parent from saving and restoring the animator's state, so the shown child
        // always comes from renderSubscriptions.
        viewAnimator.isSaveFromParentEnabled = false
        val generalSubscribeSwitch = view.findViewById<Switch>(R.id.generalSubscribeSwitch)
        generalSubscribeSwitch.setOnClickListener(DialogClickListener(this, 3))
        // Rendering before the request shows held settings immediately, or the loading screen when
        // none are held.
        renderSubscriptions()
        if (subscriptionSettings == null) {
            error = null
            val accountApi = SupercellId.sharedServices.profileApi
            accountApi.request("settings.get")
                .thenBackground(ResponseDataFunction2(accountApi))
                .thenBackground(SubscriptionsParseRef(Subscriptions.Companion))
                .subscribeUi(this, SettingsPairLambda.ASSIGN_SUBSCRIPTIONS, ErrorPairLambda.ERROR_TO_FRAGMENT, SubscriptionsFragment::renderSubscriptions)
        }
    }

    fun renderSubscriptions() {
        // Does nothing when the result arrives after the view is gone.
        val view = view ?: return
        val subscriptionSettings = subscriptionSettings
        val error = error
        if (subscriptionSettings != null) {
            val generalSubscribeSwitch = view.findViewById<Switch>(R.id.generalSubscribeSwitch)
            generalSubscribeSwitch.isChecked = subscriptionSettings.hasEmailMarketingPermission
            val subscriptionRows = subscriptionRows
            subscriptionSettings.marketingScopeConsents.forEachIndexed { rowIndex, subscriptionSetting ->
                val row = if (rowIndex in 0..(subscriptionRows.size - 1)) {
                    subscriptionRows[rowIndex]
                } else {
                    val inflater = LayoutInflater.from(requireContext())
                    // The container is passed only for layout params; the row is added on the next
                    // line.
                    val newRow = inflater.inflate(R.layout.fragment_settings_list_item_subscription, view.findViewById<LinearLayout>(R.id.profileSubscriptionsContainer), false)
                    view.findViewById<LinearLayout>(R.id.profileSubscriptionsContainer).addView(newRow)
                    newRow
                }
                bindSubscriptionRow(row, subscriptionSetting)
                val titleTextView = row.findViewById<TextView>(R.id.titleTextView)
                // Rows are enabled only while the general email marketing permission is on.
                titleTextView.isEnabled = subscriptionSettings.hasEmailMarketingPermission
                val checkBox = row.findViewById<Checkbox>(R.id.consentCheckBox)
                checkBox.isEnabled = subscriptionSettings.hasEmailMarketingPermission
            }
            // Rows left over from a longer previous list
            subscriptionRows.drop(subscriptionSettings.marketingScopeConsents.size).forEach {
                // For example, with 3 rows and 2 consents, drop(2) leaves only the third row,
                // which is removed.
                view.findViewById<LinearLayout>(R.id.profileSubscriptionsContainer).removeView(it)
            }
            view.findViewById<ViewAnimator>(R.id.profileSubscriptionsViewAnimator).setCurrentView(view.findViewById<LinearLayout>(R.id.profileSubscriptionsContainer))
        } else if (error != null) {
            val errorTextView = view.findViewById<TextView>(R.id.profileSubscriptionsErrorTextView)
            errorTextView.setTextKey(error.textKey, null)
            view.findViewById<ViewAnimator>(R.id.profileSubscriptionsViewAnimator).setCurrentView(view.findViewById<TextView>(R.id.profileSubscriptionsErrorTextView))
        } else {
            view.findViewById<ViewAnimator>(R.id.profileSubscriptionsViewAnimator).setCurrentView(view.findViewById<FrameLayout>(R.id.profileSubscriptionsLoadingContainer))
        }
    }

    /**
     * Rebuilt on each read from the container's children. Only children tagged with a Scope2 by
     * bindSubscriptionRow count. requireView throws when there is no view.
     */
    val subscriptionRows: ArrayList<View>
        get() {
            val parent = requireView()
            val childCount = parent.findViewById<LinearLayout>(R.id.profileSubscriptionsContainer).childCount
            val rows = ArrayList<View>()
            for (i in 0 until childCount) {
                val child = parent.findViewById<LinearLayout>(R.id.profileSubscriptionsContainer).getChildAt(i)
                val tag = child.tag
                if (tag !is Scope2) {
                    continue
                }
                rows.add(child)
            }
            return rows
        }

    fun bindSubscriptionRow(view: View, item: Scope2) {
        // This tag is how subscriptionRows recognises the view as a row.
        view.tag = item
        val titleTextView = view.findViewById<TextView>(R.id.titleTextView)
        titleTextView.text = item.localizedName
        val checkBox = view.findViewById<Checkbox>(R.id.consentCheckBox)
        checkBox.isChecked = item.hasConsent
        // The listener holds this item, and each rebind replaces it.
        view.findViewById<Checkbox>(R.id.consentCheckBox).setOnClickListener(SubscriptionConsentClickListener(view, this, item))
    }

    companion object {
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun setConsent(fragment: SubscriptionsFragment, str: String, z: Boolean) {
            // A holder is created only on the first change for a scope id; later changes to the
            // same scope reuse it.
            val loader = fragment.subscriptionLoaders.getOrPut(str) {
                PromiseHolder(SubscriptionResponseHandler(fragment), SubscriptionErrorHandler(fragment, str))
            }
            loader.retryAfterDelay(MarketingScopeConsentAction(str, z))
        }

        @JvmStatic
        fun setControlsEnabled(fragment: SubscriptionsFragment, enabled: Boolean) {
            // Without a view, both the row updates and the settingsLoader call are skipped, since
            // subscriptionRows needs requireView.
            if (fragment.view != null) {
                fragment.subscriptionRows.forEach {
                    val titleTextView = it.findViewById<TextView>(R.id.titleTextView)
                    titleTextView.isEnabled = enabled
                    val checkBox = it.findViewById<Checkbox>(R.id.consentCheckBox)
                    checkBox.isEnabled = enabled
                }
                fragment.settingsLoader.retryAfterDelay(MarketingConsentAction(enabled))
            }
        }
    }
}
