/*
 * Pairs a value with a Long timestamp that mergeLatest compares to keep the newer one.
 */
package app.account

class TimestampedValue<out T : Any>(val value: T, val timestamp: Long) {
	override fun toString(): String {
		return "WithTimestamp(value=$value, timestamp=$timestamp)"
	}

	/**
	 * Equal only when both value and timestamp match.
	 */
	override fun equals(other: Any?): Boolean {
		return this === other ||
				other is TimestampedValue<*> &&
				this.value == other.value &&
				this.timestamp == other.timestamp
	}

	override fun hashCode(): Int {
        var result = value.hashCode()
		result = 31 * result + timestamp.hashCode()
		return result
	}
}
