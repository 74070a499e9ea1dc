/*
 * Runs when a purchases-received dialog closes. It detaches the dialog from its presenter, reports
 * this game's products, and acknowledges the dismiss with the notification token.
 */
package app.notifications

import android.content.DialogInterface
import com.sellerex.id.IdShopProduct
import com.sellerex.id.SupercellId

internal class PurchasesDismissListener(private val dialog: PurchasesReceivedDialog, private val presenter: PurchasesReceivedPresenter) :
    DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        presenter.dialog2 = null

        presenter.dialog.removeNotification(presenter)

        dialog.purchasesReceived.items.filter { SupercellId.sharedServices.configuration.game in it.applications }.takeIf { it.isNotEmpty() }?.let {
            // Items for this game are counted per productId, so three of A and one of B give (A,
            // 3) and (B, 1). If no item matches, nothing is reported.
            SupercellId.purchasesReceivedNotification(it.groupBy { p -> p.productId }.entries.map { (id, items) -> IdShopProduct(id, items.size) }.toTypedArray())
        }

        SupercellId.sharedServices.shopApi.acknowledgeNotification("dismiss", dialog.purchasesReceived.token)
    }
}
