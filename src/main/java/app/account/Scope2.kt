/*
 * Consent scope with an id, a localized name and a consent flag, compared by all three fields.
 */
package app.account

class Scope2(
	val id: String,
	val localizedName: String,
	val hasConsent: Boolean
) {
	override fun toString(): String {
		return "Scope(id=$id, localizedName=$localizedName, hasConsent=$hasConsent)"
	}

	override fun equals(other: Any?): Boolean {
		return this === other ||
				other is Scope2 &&
				this.id == other.id &&
				this.localizedName == other.localizedName &&
				this.hasConsent == other.hasConsent
	}

	override fun hashCode(): Int {
        var result = id.hashCode()
		result = 31 * result + localizedName.hashCode()
		// The consent flag contributes 1 or 0.
		result = 31 * result + if (hasConsent) 1 else 0
		return result
	}

	/**
	 * Exposes ScopeParser, which builds instances from JSON.
	 */
	companion object {
		val parser = ScopeParser
	}
}
