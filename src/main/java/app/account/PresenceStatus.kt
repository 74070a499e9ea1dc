/*
 * Per-application presence snapshot whose fields each carry their own timestamp, so merges can
 * pick the newest value per field; equality and hashing cover every constructor property.
 */
package app.account

class PresenceStatus(
	val sequenceNumber: Long,
	val status: TimestampedValue<PresenceState>?,
	val username: TimestampedValue<String>?,
	val progress: TimestampedValue<List<String>>?,
	val score: TimestampedValue<Int>?,
	val data: Map<String, TimestampedValue<String>>?
) {
    /**
     * A missing status counts as OFFLINE, so it reports false.
     */
    val isOnline: Boolean
        get() = (status?.value ?: PresenceState.OFFLINE) != PresenceState.OFFLINE

    /**
     * Computed once at construction: data without its timestamps, in data's iteration order, or
     * null when data is null.
     */
    val dataMap: LinkedHashMap<String, String>? =
        data?.mapValues { it.value.value }?.let { LinkedHashMap(it) }

	override fun toString(): String {
		return "IdPresenceStatus(sequenceNumber=$sequenceNumber, _status=$status, _username=$username, _progress=$progress, _score=$score, _data=$data)"
	}

	override fun equals(other: Any?): Boolean {
		return this === other ||
				other is PresenceStatus &&
				this.sequenceNumber == other.sequenceNumber &&
				this.status == other.status &&
				this.username == other.username &&
				this.progress == other.progress &&
				this.score == other.score &&
				this.data == other.data
	}

	/**
	 * Null fields hash to 0 through Kotlin's nullable hashCode.
	 */
	override fun hashCode(): Int {
		var result = sequenceNumber.hashCode()
		result = 31 * result + status.hashCode()
		result = 31 * result + username.hashCode()
		result = 31 * result + progress.hashCode()
		result = 31 * result + score.hashCode()
		result = 31 * result + data.hashCode()
		return result
	}

    /**
     * Exposes the PresenceMapper object; mergePresenceMaps passes its arguments through unchanged.
     */
    companion object {
        val presenceMapper = PresenceMapper

        /** [PresenceMapper.mergePresenceMaps], as the presence reducers call it. */
        fun mergePresenceMaps(old: Map<AppId, PresenceStatus>?, new: Map<AppId, PresenceStatus>): Map<AppId, PresenceStatus> =
            PresenceMapper.mergePresenceMaps(old, new)
    }
}
