/*
 * Builds a single-application presence entry from a JSON object, marked ONLINE with sequence
 * number 0 and the current time as every timestamp.
 */
package app.account

import com.sellerex.id.SupercellId
import java.util.Date
import org.json.JSONObject

class PresenceStatusOld(data: JSONObject) {
	/**
	 * Throws JSONException when system is missing; a username that is not a string becomes null.
	 */
	val system = data.getString("system")
	val username = data.opt("username").let { if (it is String) it else null }
	/**
	 * Taken at construction, so two objects built from the same JSON usually differ under equals.
	 */
	val timestamp = Date().time
	/**
	 * Keyed by system paired with the configured environment; this map is left out of equals and
	 * hashCode.
	 */
	val statuses =
		mapOf(
			AppId(system, SupercellId.sharedServices.configuration.environment) to
					PresenceStatus(
						sequenceNumber = 0,
						status = TimestampedValue(PresenceState.ONLINE, timestamp),
						username = username?.let { TimestampedValue<String>(it, timestamp) },
						progress = null,
						score = null,
						data = null
					)
		)

	override fun toString(): String {
		return "IdPresenceStatusOld(system=$system, username=$username, timestamp=$timestamp)"
	}

	override fun equals(other: Any?): Boolean {
		return this === other ||
				other is PresenceStatusOld &&
				this.system == other.system &&
				this.username == other.username &&
				this.timestamp == other.timestamp
	}

	override fun hashCode(): Int {
        var result = system.hashCode()
		result = 31 * result + username.hashCode()
		result = 31 * result + timestamp.hashCode()
		return result
	}
}
