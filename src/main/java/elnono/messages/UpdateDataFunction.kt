package elnono.messages

import app.ui.RowDiffUtilResult
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class UpdateDataFunction(adapter: MessageAdapter) : FunctionReference(1, adapter), Function1<RowDiffUtilResult, Unit> {

    override fun invoke(p1: RowDiffUtilResult) {
        val adapter = receiver as MessageAdapter
        // The result is applied only if the adapter still holds the rows it was diffed against; a
        // stale diff is dropped.
        if (adapter.items == p1.oldRows) {
            // Items are replaced before dispatching, so notified positions read the new rows. Null
            // becomes empty.
            adapter.items = p1.newRows ?: emptyList()
            p1.result.dispatchUpdatesTo(adapter)
        }
    }

    override fun getName(): String = "updateData"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MessageAdapter::class.java)

    override fun getSignature(): String = "updateData(Lcom/sellerex/id/util/RowDiffUtilResult;)V"

}
