/*
 * Builds the general settings page: it fills the version and email labels, wires the account,
 * profile, info and privacy-switch rows, and decides whether a help row appears at all. The
 * switches are set from the profile state each time the page resumes. A profile listener is
 * registered only between onResume and onPause. A switch change goes through a companion function,
 * which invokes a lambda built from the new value and attaches the returned Deferred to that
 * switch's PromiseHolder.
 */
package app.profile.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import kotlinx.coroutines.Deferred
import elsato.ui.ProtectionClickListener
import app.account.SetProfileResponse
import app.account.state.ProfileState
import app.changeemail.ChangeEmailClickListener
import app.changeemail.MultiActionClickListener
import app.friends.StatusLambda
import elsato.ActionClickListener2
import elsato.SettingsLinkClickListener
import app.ui.PromiseHolder
import app.ui.RemoteConfigKey
import app.ui2.AccountPage
import app.ui2.ElsaToClickListener
import app.ui2.SettingsClickListener
import app.ui2.SettingsOrEditClickListener
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import com.sellerex.id.view.Switch
import java.net.MalformedURLException
import java.net.URL

class GeneralSettingsFragment : AccountPage() {
    /**
     * This one instance is both added in onResume and removed in onPause, so removal matches the
     * registered listener.
     */
    private val accountListener = ProfileViewUpdater(this)
    /**
     * Results go to IgnoreResultLambda, and failures are forwarded to StatusLambda(1,
     * this).onError.
     */
    private val onlineStatusUpdater = PromiseHolder<Any?>(IgnoreResultLambda, { e -> StatusLambda(1, this).onError(e) })
    /**
     * Holds the friend-request switch call, with failures sent to SettingsResultHandler(this, 0).
     */
    private val receiveRequestsUpdater = PromiseHolder<Any?>(IgnoreResultLambda, SettingsResultHandler(this, 0))

    override fun trackScreen() {
        // Uses the class's simple name as the screen name, so renaming the class changes what is
        // tracked.
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings_general_page, container, false)
    }

    override fun onResume() {
        super.onResume()
        SupercellId.sharedServices.profile.addListener(accountListener)
        // With no state or no profile, both switches keep whatever checked state they already had.
        val state = SupercellId.sharedServices.profile.value as ProfileState?
        val profile = state?.profile
        if (profile != null) {
            // The switches show the inverse of the stored flags, so forcedOfflineStatus true
            // leaves the online switch unchecked.
            val onlineStatusEnabled = profile.forcedOfflineStatus.not()
            val friendRequestsEnabled = profile.blockIncomingFriendRequests.not()
            requireView().findViewById<Switch>(R.id.onlineStatusSwitch).isChecked = onlineStatusEnabled
            requireView().findViewById<Switch>(R.id.receiveFriendRequestsSwitch).isChecked = friendRequestsEnabled
        }
    }

    override fun onPause() {
        // Removed before super.onPause, so no profile update reaches this page once it is pausing.
        SupercellId.sharedServices.profile.removeListener(accountListener)
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.versionLabel).text = "Version ${SupercellId.versionString} ${SupercellId.sharedServices.configuration.environment}"
        // Is null when there is no current account, which leaves the label empty.
        requireView().findViewById<TextView>(R.id.contact_detail_label).text = SupercellId.sharedServices.currentAccount?.email
        requireView().findViewById<LinearLayout>(R.id.switchAccountButton).setOnClickListener(ChangeEmailClickListener(this, 1))
        requireView().findViewById<LinearLayout>(R.id.logOutButton).setOnClickListener(MultiActionClickListener(this, 1))
        // Profile
        requireView().findViewById<Button>(R.id.change_name_button).setOnClickListener(ProtectionClickListener(this, 1))
        // Visibility follows the EMAIL_CHANGE remote flag, but the click listener below is
        // attached either way.
        requireView().findViewById<Button>(R.id.change_email_button).visibility = if (SupercellId.getRemoteConfigurationBoolean(RemoteConfigKey.EMAIL_CHANGE)) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.change_email_button).setOnClickListener(SettingsClickListener(2, this))
        requireView().findViewById<Button>(R.id.account_recovery_button).setOnClickListener(ElsaToClickListener(2, this))
        // Info
        requireView().findViewById<FrameLayout>(R.id.infoButtonSupercellId).setOnClickListener(HelpVideoClickListener(this))
        requireView().findViewById<FrameLayout>(R.id.infoButtonFaq).setOnClickListener(ButtonClickListener(0, this))
        requireView().findViewById<FrameLayout>(R.id.infoButtonTutorial).setOnClickListener(SettingsOrEditClickListener(1, this))
        requireView().findViewById<Switch>(R.id.onlineStatusSwitch).setOnClickListener(OnlineStatusClickListener(this))
        requireView().findViewById<Switch>(R.id.receiveFriendRequestsSwitch).setOnClickListener(ReceiveRequestsClickListener(this))
        // Help opens the self-help portal if available, else a valid game help link
        var helpAction: (() -> Unit)? = null
        // The self-help portal wins. Otherwise the configured game help link is used only if
        // java.net.URL accepts it, so a link with no protocol yields no help action.
        if (SupercellId.isSelfHelpPortalAvailable) {
            helpAction = SelfHelpPortalAction(this)
        } else {
            val helpLink = SupercellId.sharedServices.configuration.gameHelpLink
            if (helpLink != null) {
                var validHelpLink = false
                try {
                    // The URL object is built only to check the syntax and is then discarded.
                    URL(helpLink)
                    validHelpLink = true
                } catch (ignored: MalformedURLException) {
                }
                if (validHelpLink) {
                    helpAction = SettingsActionLambda(this, 0)
                }
            }
        }
        // Without an action, both the help row and its spacer are hidden, so no gap is left in the
        // info list.
        if (helpAction != null) {
            requireView().findViewById<FrameLayout>(R.id.infoButtonHelp).setOnClickListener(HelpClickListener(helpAction))
        } else {
            requireView().findViewById<View>(R.id.infoSpacerHelp).visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.infoButtonHelp).visibility = View.GONE
        }
        requireView().findViewById<FrameLayout>(R.id.infoButtonTermsOfService).setOnClickListener(ActionClickListener2(this, 2))
        requireView().findViewById<FrameLayout>(R.id.infoButtonPrivacyPolicy).setOnClickListener(SettingsLinkClickListener(this, 2))
    }

    companion object {
        @JvmStatic
        fun notifyOnlineStatus(fragment: GeneralSettingsFragment, value: Boolean) {
            // A fragment with no view, before it is created or after it is destroyed, makes no
            // call and attaches nothing.
            if (fragment.view != null) {
                // The new value goes to ProfileFetchNoCacheLambda, and its result is cast to
                // Deferred before the holder takes it.
                fragment.onlineStatusUpdater.attach(ProfileFetchNoCacheLambda(value).invoke() as Deferred<*>)
            }
        }

        @JvmStatic
        fun notifyReceiveRequests(fragment: GeneralSettingsFragment, value: Boolean) {
            if (fragment.view != null) {
                // Same as above but for the receive-requests flag, through ProfileFetchAltLambda
                // and its own holder.
                fragment.receiveRequestsUpdater.attach(ProfileFetchAltLambda(value).invoke() as Deferred<*>)
            }
        }
    }

}
