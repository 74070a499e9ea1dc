package elnono.messages

import app.ui.RowDiffUtilResult
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// A plain Function1 (FunctionReference is a Function<Any?>, which PromiseHolder's Function1<V, Unit> can't take);
// the reference's name, owner and signature stay as plain members.
internal class UpdateDataFunction(val receiver: MessageAdapter) : Function1<RowDiffUtilResult, Unit> {

    override fun invoke(p1: RowDiffUtilResult) {
        val adapter = receiver as MessageAdapter
        // The result is applied only if the adapter still holds the rows it was diffed against; a
        // stale diff is dropped.
        if (adapter.items == p1.oldRows) {
            // Items are replaced before dispatching, so notified positions read the new rows.
            adapter.items = p1.newRows
            p1.result.dispatchUpdatesTo(adapter)
        }
    }

    fun getName(): String = "updateData"

    fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MessageAdapter::class.java)

    fun getSignature(): String = "updateData(Lcom/sellerex/id/util/RowDiffUtilResult;)V"

}
