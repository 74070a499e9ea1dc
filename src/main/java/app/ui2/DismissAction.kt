/*
 * Shared lambdas: one dismisses through SupercellId, one ignores an exception, and one maps any
 * Int to null.
 */
package app.ui2

import com.sellerex.id.SupercellId

object DismissAction {
    @JvmField
    val DISMISS = { _: BaseDialogFragment ->
        SupercellId.dismiss()
    }

    @JvmField
    val IGNORE_ERROR = { _: Exception ->
    }

    @JvmField
    val NO_OP = { _: Int ->
        null
    }
}
