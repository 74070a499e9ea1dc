/*
 * Hosts the token-login flow. It reads the account id, token and bound flag from its back-stack
 * entry and sends one tokenLogin.validate request. Pages built from pageProviders read its state.
 * LoginStateUpdater receives the reply, rewrites loadingGame and connectedSystem, and notifies
 * stateObservable so an attached LoginConfirmFragment redraws. validateSent is kept in the saved
 * instance state, so recreation does not repeat the request.
 */
package app.login

import android.os.Bundle
import android.view.View
import api.ResponseHandler
import api.StatusModelFactory
import app.api.TransitionUtils
import app.ui.subscribeUi
import app.ui.thenBackground
import app.ui2.BaseFocusableFragment
import app.ui2.FlowFragment
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdConnectedSystem
import com.sellerex.id.ui.tokenlogin.TokenLoginFlowFragment

class TokenLoginFragment : FlowFragment() {
    var validateSent = false
    var accountId: String? = null
    var token: String? = null
    var loadingGame = false
    var connectedSystem: IdConnectedSystem? = null

    private var pageViewCache: HashMap<Int, View?>? = null

    /**
     * Pages subscribe in onViewCreated and unsubscribe in onDestroyView; this object outlives
     * their views.
     */
    val stateObservable = ChangedObservable()
    val pageProviders: Array<Function0<BaseFocusableFragment>> = arrayOf(ConfirmPageFactory, LoginPageFactory)

    /**
     * The same lazy id-to-view cache as LoginConfirmFragment.findCachedView, kept apart from the
     * pages' caches and emptied by onContentReset.
     */
    override fun findCachedView(id: Int): View? {
        if (pageViewCache == null) {
            pageViewCache = HashMap()
        }
        var childView = pageViewCache?.get(id)
        if (childView == null) {
            val view = this.view ?: return null
            childView = view.findViewById(id)
            pageViewCache?.put(id, childView)
        }
        return childView
    }

    override fun createPageProviders(): Array<Function0<BaseFocusableFragment>> {
        return pageProviders
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restored before the check below, so a recreated fragment that already sent validate
        // skips it.
        validateSent = savedInstanceState?.getBoolean("validateSent") ?: false

        // Identity fields come from the back-stack entry on every create, not from saved state.
        // connectedSystem is not restored, so after recreation it stays null and the confirm page
        // uses configuration values.
        val entry = TransitionUtils.getBackStackEntry(this) as TokenLoginFlowFragment.BackStackEntry?
        if (entry != null) {
            accountId = entry.email
            token = entry.scidToken
            loadingGame = entry.bound
        }

        val loginToken = token
        if (!validateSent && loginToken != null) {
            // Set before the call, so even a failed request is not repeated on recreation.
            validateSent = true
            with(SupercellId) {
                with(sharedServices.authApi) {
                    callEndpoint(
                        "tokenLogin.validate",
                        mapOf("scid_token" to loginToken, "application" to sharedServices.configuration.app.asKey())
                    )
                        .thenBackground(ResponseHandler(this, 0))
                        .thenBackground(StatusModelFactory)
                        .subscribeUi(
                            this@TokenLoginFragment,
                            LoginStateUpdater,
                            ValidateErrorHandler
                        )
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("validateSent", validateSent)

        super.onSaveInstanceState(outState)
    }

    override fun onContentReset() {
        pageViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        onContentReset()
    }
}
