/*
 * Credential built from JSON that also holds a required "bindToken"; both keys must be present.
 */
package app.account

import org.json.JSONObject

class BindingScidCredential(jsonObject:JSONObject):Notification2(
    jsonObject.getString("scidToken")
){

    val bindToken: String = jsonObject.getString("bindToken")
}
