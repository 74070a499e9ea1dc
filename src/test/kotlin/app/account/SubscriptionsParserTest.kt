/*
 * Checks SubscriptionsParser.parseSubscriptions on a marketing-settings JSON reply. The email
 * permission flag is read, and each scope consent becomes a Scope2 in the array's order. A scope
 * that lacks its consent flag must make the parse throw JSONException.
 */
package app.account

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionsParserTest {

    /**
     * JUnit creates a new instance for each test, so the key removed in the second test never
     * reaches the first.
     */
    private val reply = JSONObject(
        """{"email_marketing_permission": true, "marketing_scope_consents": [
             {"scope_id": "news", "scope_localized_name": "News", "scope_consent": true},
             {"scope_id": "offers", "scope_localized_name": "Offers", "scope_consent": false}]}"""
    )

    @Test
    fun marketingSettingsReplyKeepsScopesInOrder() {
        val subscriptions = SubscriptionsParser.parseSubscriptions(reply)

        assertEquals(true, subscriptions.hasEmailMarketingPermission)
        assertEquals(
            listOf(Scope2("news", "News", true), Scope2("offers", "Offers", false)),
            subscriptions.marketingScopeConsents
        )
    }

    @Test(expected = JSONException::class)
    fun scopeWithoutConsentIsRejected() {
        // Removes the flag from the second scope only. The first scope stays complete, so the
        // exception comes from the missing key.
        reply.getJSONArray("marketing_scope_consents").getJSONObject(1).remove("scope_consent")
        SubscriptionsParser.parseSubscriptions(reply)
    }
}
