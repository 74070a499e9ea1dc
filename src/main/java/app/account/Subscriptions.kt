/*
 * Holds marketing scope consents and the email marketing flag, with value equality over both;
 * scopes and acceptMarketing are read-only aliases.
 */
package app.account

class Subscriptions(
	val marketingScopeConsents: List<Scope2>,
	val hasEmailMarketingPermission: Boolean
) {
	override fun toString(): String {
		return "IdSubscriptions(hasEmailMarketingPermission=$hasEmailMarketingPermission, marketingScopeConsents=$marketingScopeConsents)"
	}

	/**
	 * List equality is order-sensitive, so the same scopes in another order compare unequal.
	 */
	override fun equals(other: Any?): Boolean {
		return this === other ||
				other is Subscriptions &&
				this.hasEmailMarketingPermission == other.hasEmailMarketingPermission &&
				this.marketingScopeConsents == other.marketingScopeConsents
	}

	override fun hashCode(): Int {
        var result = if (hasEmailMarketingPermission) 1 else 0
		result = 31 * result + marketingScopeConsents.hashCode()
		return result
	}

	/** [marketingScopeConsents] under the name the subscriptions page uses. */
	val scopes: List<Scope2>
		get() = marketingScopeConsents

	/** [hasEmailMarketingPermission] under the name the subscriptions page uses. */
	val acceptMarketing: Boolean
		get() = hasEmailMarketingPermission

	/**
	 * Exposes SubscriptionsParser for building instances from JSON.
	 */
	companion object {
		val parser = SubscriptionsParser
	}
}
