/*
 * Transform that ignores the current value and always yields the given error wrapped in Right.
 */
package app.account.state

import app.ui.Either
import app.ui.Right
import com.sellerex.id.util.NormalizedError

data class SetError(val exception: NormalizedError) : Transform<Mixed> {

    override fun invoke(like: Mixed?): Mixed {
        return Right(exception)
    }
}
