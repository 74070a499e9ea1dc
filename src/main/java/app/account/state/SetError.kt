package app.account.state

import app.ui.Either
import app.ui.Right
import com.sellerex.id.util.NormalizedError

data class SetError(val exception: NormalizedError) : (Either<Any?, Any?>?) -> Either<Any?, Any?> {

    override fun invoke(like: Either<Any?, Any?>?): Either<Any?, Any?> {
        // Ignores the previous value: any state becomes Right holding this error.
        return Right(exception)
    }
}
