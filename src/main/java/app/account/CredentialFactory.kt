/*
 * Picks the credential type from JSON: with "bindToken" present a binding credential, otherwise a
 * plain one built from "scidToken".
 */
package app.account

import org.json.JSONObject

object CredentialFactory {
    fun parse(jsonObject: JSONObject): Notification2{
        val credential = if(jsonObject.has("bindToken")) {
            BindingScidCredential(jsonObject)
        }else{
            ScidCredential(jsonObject.getString("scidToken"))
        }
        return credential
    }
}
