package elsato

import app.ui2.mainActivity
import com.sellerex.id.SupercellId
import login.LoginEnterEmailFragment

/**
 * Both variants return Unit. Kind 0 needs an EnableProtectionConfirmFragment and a Deferred value.
 * Other kinds need a LoginEnterEmailFragment and an Exception.
 */
class PendingModificationHandler(private val kind: Int) : (Any, Any) -> Unit {
    override fun invoke(source: Any, value: Any): Unit = when(kind) {
        0 -> {
            val fragment = source as EnableProtectionConfirmFragment
            value as kotlinx.coroutines.Deferred<*>

            SupercellId.clearPendingElsaToModification()
            // Advances only after the pending modification is cleared. Does nothing if
            // protectionFragment is null.
            fragment.protectionFragment?.showNextPage()
            Unit
        }
        else -> {
            val fragment = source as LoginEnterEmailFragment
            val exception = value as Exception

            fragment.mainActivity?.showErrorForException(exception, null)
            Unit
        }
    }

    companion object {
        val clearPendingHandler = PendingModificationHandler(0)
        val errorHandler = PendingModificationHandler(1)
    }
}
