/*
 * Turns the parsed reply of the confirm call into the next step. A ScidCredential loads the
 * account and dismisses right away. A BindingScidCredential first binds the account, and only a
 * successful bind moves the parent flow on through DismissAction; a failed bind goes to
 * ShowErrorAction.
 */
package app.login

import app.account.BindingScidCredential
import app.account.Notification2
import app.account.ScidCredential
import app.ui.subscribeUi
import com.sellerex.id.SupercellId

object AccountResultHandler : Function2<LoginConfirmFragment, Notification2, Unit> {
    override fun invoke(page: LoginConfirmFragment, value: Notification2) {
        // Any other Notification2 subtype has no effect, since this when has no else branch.
        when (value) {
            is ScidCredential -> {
                val accountType = value.type
                with(SupercellId) {
                    // The account id comes from the parent TokenLoginFragment and is null when the
                    // page has no such parent.
                    loadAccount(
                        page.gameConnectedFragment?.accountId,
                        accountType,
                        true
                    )
                    dismiss()
                }
            }
            is BindingScidCredential -> {
                val bindToken = value.bindToken
                val accountType = value.type
                with(SupercellId) {
                    bindAccount(
                        bindToken,
                        accountType,
                        page.gameConnectedFragment?.accountId,
                        true
                    ).subscribeUi(
                        page,
                        onSuccessWithTarget = DismissAction,
                        onError = ShowErrorAction
                    )
                }
            }
        }
    }
}
