package app.collections

internal abstract class AbstractStateIterator<T> : Iterator<T> {

	var nextValue: T? = null

	// 1 = value ready, 2 = not computed yet, 3 = done, 4 = computing (stays so if computeNext failed)
	var state: Int = 2

	final override fun hasNext(): Boolean {

		// State 4 means computeNext threw or is still running; calling again fails with
		// IllegalArgumentException.
		require(state != 4)

		if (state != 1) {

			if (state == 3) {

				return false

			} else {

				state = 4

				// computeNext must either set nextValue and state 1, or set state 3.
				computeNext()

				return state == 1

			}

		} else {

			return true

		}

	}

	final override fun next(): T {

		if (hasNext().not()) {

			throw NoSuchElementException()

		} else {

			// Back to 2 so the next hasNext computes a fresh value.
			state = 2

			return nextValue as T

		}

	}

	abstract fun computeNext()

}
