/*
 * Turns an account reference from a websocket message or a JSON object into an IdSocialAccount.
 * The result is either a scid, or an app account whose application string must split into two
 * parts at its first dash.
 */
package com.android.billingclient.api

import app.account.AppId
import app.account.IdAppAccount
import com.sellerex.id.model.IdSocialAccount
import org.json.JSONException
import org.json.JSONObject
import com.sellerex.websocket.proxy.protocol.common.IdSocialAccount as IdSocialAccountProto

/**
 * Reads an account reference: an SDK account (scid) or a game account, whose application is
 * "<game>-<environment>" (split at the first dash).
 */
object SocialAccountReader {

    /** From a websocket message; null when the message names no account. */
    @JvmStatic
    fun fromProto(proto: IdSocialAccountProto?): IdSocialAccount? = when (proto?.accountCase) {
        IdSocialAccountProto.AccountCase.SCID -> IdSocialAccount.Scid(proto.scid)
        IdSocialAccountProto.AccountCase.APP_ACCOUNT ->
            appId(proto.appAccount.application)?.let {
                IdSocialAccount.AppAccount(IdAppAccount(proto.appAccount.accountId, it))
            }
        else -> null
    }

    /**
     * From a JSON object with "scid", or with "app" and "appAccount". Throws JSONException when
     * neither is there.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun fromJson(json: JSONObject): IdSocialAccount {
        (json.opt("scid") as? String)?.let { return IdSocialAccount.Scid(it) }
        // An app value without a dash fails with JSONException, the same way a missing "app" key
        // does, because getString throws on that key.
        val app = appId(json.getString("app")) ?: throw JSONException("Invalid app: ${json.opt("app")}")
        return IdSocialAccount.AppAccount(IdAppAccount(json.getString("appAccount"), app))
    }

    private fun appId(application: String): AppId? {
        // With limit 2, only the first dash splits: "a-b-c" gives "a" and "b-c". A string with no
        // dash gives one part, and so the result is null.
        val parts = application.split("-", limit = 2)
        return if (parts.size == 2) AppId(parts[0], parts[1]) else null
    }
}
