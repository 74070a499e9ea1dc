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
     * A null status counts as OFFLINE, so only a known non-OFFLINE state reads as online.
     */
    val isOnline: Boolean
        get() = (status?.value ?: PresenceState.OFFLINE) != PresenceState.OFFLINE

    /**
     * Built once at construction with timestamps dropped. LinkedHashMap keeps data's iteration
     * order, and a null data gives null.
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
	 * Null fields hash as 0, matching equals treating two nulls as equal.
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

    companion object {
        val presenceMapper = PresenceMapper

        /**
         * An account's presences after an update: per game, the status with the higher sequence
         * number wins (an equal one replaces the old); games only in [old] are kept.
         */
        fun mergePresenceMaps(old: Map<AppId, PresenceStatus>?, new: Map<AppId, PresenceStatus>): Map<AppId, PresenceStatus> {
            if (old == null) return new
            val merged = LinkedHashMap(old)
            for ((app, status) in new) {
                val previous = merged[app]
                if (previous == null || previous.sequenceNumber <= status.sequenceNumber) merged[app] = status
            }
            return merged
        }
    }
}
