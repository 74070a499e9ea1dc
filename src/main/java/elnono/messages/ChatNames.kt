package elnono.messages

import app.ui.Either
import app.ui.Left
import app.ui.Right

/** Maps a result to one value: [onLeft] for a value, [onRight] for an error. */
internal fun <A, B, R> Either<A, B>.ui(onLeft: (A) -> R, onRight: (B) -> R): R = when (this) {
    is Left -> onLeft(value)
    is Right -> onRight(value)
}
