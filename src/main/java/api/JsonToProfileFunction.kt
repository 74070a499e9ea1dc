/*
 * Wraps response data in a PublicProfile.
 */
package api

import app.account.PublicProfile
import org.json.JSONObject

/** Parses the profile.get response data into a PublicProfile. */
object JsonToProfileFunction : (Any) -> PublicProfile {
    /**
     * An argument that is not a JSONObject fails the cast with an exception.
     */
    override fun invoke(data: Any) = PublicProfile(data as JSONObject)
}
