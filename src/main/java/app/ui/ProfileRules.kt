/*
 * Reads profile-editing rules from remote configuration: the list of names, optionally reordered,
 * the avatar gradient pairs, and the name length limits. Every lookup except maxNameLength reads
 * the configuration again on each call. maxNameLength is read once, when the object is
 * initialised.
 */
package app.ui

import android.graphics.Color
import api.ApiException
import com.sellerex.id.SupercellId

object ProfileRules {
	fun getNames(): List<String> {
		val names = SupercellId.getRemoteConfigurationListOfStrings(RemoteConfigKey.NAMES) ?: emptyList()
		val sortOrder = SupercellId.getRemoteConfigurationListOfIntegers(RemoteConfigKey.SORT_ORDER) ?: emptyList()

		// The sort order is only applied when it is a permutation of the name indices
		val indices = sortOrder.distinct().sorted()
		// With three names, the order [2,0,1] passes and gives [names[2], names[0], names[1]]. The
		// order [0,0,2] fails because it has only two distinct values.
		val isValidOrder = indices.size == names.size && indices.firstOrNull() == 0 && indices.lastOrNull() == names.size - 1

		return if (isValidOrder) sortOrder.map { names[it] } else names
	}

	fun getGradients(): List<AvatarBackground> {
		val gradientList = SupercellId.getRemoteConfigurationListOfListOfStrings(RemoteConfigKey.GRADIENTS) ?: emptyList()
		// A gradient is kept only when its first two strings both parse as colours. A shorter list
		// or an unparsable value drops that entry, and extra strings are ignored.
		return gradientList.mapNotNull { gradient ->
			val start = gradient.getOrNull(0)?.let {
				try {
					Color.parseColor(it)
				} catch (e: Exception) {
					null
				}
			}
			val end = gradient.getOrNull(1)?.let {
				try {
					Color.parseColor(it)
				} catch (e: Exception) {
					null
				}
			}
			if (start != null && end != null) AvatarBackground(start, end) else null
		}
	}

	/** [getNames] as a property, as the editors read it. */
	@get:JvmName("namesList")
	val names: List<String>
		get() = getNames()

	/** [getGradients] as a property, as the editors read it. */
	@get:JvmName("gradientsList")
	val gradients: List<AvatarBackground>
		get() = getGradients()

	/**
	 * The second element of the limits list; null when the list is missing or has fewer than two
	 * entries.
	 */
	val maxNameLength: Int? =
		SupercellId.getRemoteConfigurationListOfIntegers(RemoteConfigKey.NAME_LENGTH_LIMITS)?.getOrNull(1)

	fun validateName(name: String): ApiException? {
		val limits = SupercellId.getRemoteConfigurationListOfIntegers(RemoteConfigKey.NAME_LENGTH_LIMITS)
		val minLength = limits?.getOrNull(0)
		val maxLength = limits?.getOrNull(1)
		// A blank name counts as too short even when no minimum is configured, and a missing limit
		// skips its check.
		if (name.isBlank() || minLength != null && name.length < minLength) return ApiException("profile_name_too_short")
		return if (maxLength != null && name.length > maxLength) ApiException("profile_name_too_long") else null
	}
}
