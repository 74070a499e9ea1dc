/*
 * Serializes one profile into a JSON object and stores its text in the private IdProfiles shared
 * preferences under the repository's user id, replacing any earlier entry for that id. Optional
 * fields are written only when present, dates as epoch milliseconds, and lists as arrays of nested
 * objects. apply() hands the write to SharedPreferences asynchronously, so the data may not be on
 * disk yet when the method returns. The returned Int is whatever Log.d returns for the
 * confirmation message.
 */
package app.image

import android.content.Context
import android.util.Log
import app.account.state.ProfileRepository
import com.sellerex.id.model.IdProfile
import org.json.JSONArray
import org.json.JSONObject

class ProfileSaveTask(
    private val repository: ProfileRepository,
    private val profile: IdProfile
) : () -> Int {
    override fun invoke(): Int {
        val prefs = repository.context.getSharedPreferences("IdProfiles", Context.MODE_PRIVATE)
        val edit = prefs.edit()
        edit.putString(
            repository.userId, JSONObject().apply {
                // The account part writes scid only when it is set, and writes app and appAccount
                // together only when an app account exists; app is stored in its asKey() form.
                with(profile.account) {
                    scid?.let { put("scid", it) }
                    appAccount?.let { appAcc ->
                        put("app", appAcc.app.asKey())
                        put("appAccount", appAcc.account)
                    }
                }
                // The name object holds the name and the millisecond time from which a change is
                // allowed, so a missing name also drops that time.
                profile.name?.let {
                    put("name", JSONObject().apply {
                        put("name", it)
                        put("changeAllowed", profile.nameChangeAllowedAt.time)
                    })
                }
                profile.avatarImage?.let {
                    put("avatarImage", JSONObject().apply {
                        put("image", it)
                    })
                }
                // imageURL groups the URL, imageId and change-allowed time, and the review entry
                // below groups URL and imageId; each is written only when its URL is non-null.
                profile.imageUrl?.let {
                    put("imageURL", JSONObject().apply {
                        put("URL", it)
                        put("imageId", profile.imageId)
                        put("changeAllowed", profile.imageChangeAllowedAt.time)
                    })
                }
                profile.underReviewImageUrl?.let {
                    put("underReviewImageURL", JSONObject().apply {
                        put("URL", it)
                        put("imageId", profile.underReviewImageId)
                    })
                }
                // putOpt writes nothing when the value is null, so absent links leave no key at
                // all.
                putOpt("qrCodeURL", profile.qrCodeUrl)
                putOpt("universalLink", profile.universalLink)
                put("forcedOfflineStatus", profile.forcedOfflineStatus)
                put("blockIncomingFriendRequests", profile.blockIncomingFriendRequests)
                // Each available system becomes one object; appStoreLinks holds only an android
                // entry, and season stores its start and end as milliseconds.
                put("availableSystems", JSONArray().apply {
                    profile.availableSystems.forEach {
                        put(JSONObject().apply {
                            put("system", it.name)
                            put("new", it.isNew)
                            it.appStoreLink?.let {
                                put("appStoreLinks", JSONObject().apply {
                                    put("android", it)
                                })
                            }
                            putOpt("deeplink", it.deepLink)
                            putOpt("seasonPassDeeplink", it.seasonPassDeepLink)
                            putOpt("season", it.season?.let {
                                JSONObject().apply {
                                    put("startTime", it.startDate.time)
                                    put("endTime", it.endDate.time)
                                }
                            })
                        })
                    }
                })
                // Each connected system stores its game under system and its nickname under
                // username; levels become a progress array in their original order.
                put("connectedSystems", JSONArray().apply {
                    profile.connectedSystems.forEach {
                        put(JSONObject().apply {
                            put("system", it.game)
                            it.nickname?.let { put("username", it) }
                            it.levels?.let {
                                put("progress", JSONArray().apply {
                                    it.forEach { value -> put(value) }
                                })
                            }
                            it.score?.let { put("score", it) }
                            it.seasonPassActive?.let { put("seasonPassActive", it) }
                        })
                    }
                })
                put("supportTier", profile.supportTier)
                put("hasDorbeVelAccountsConnected", profile.hasDorbeVelAccountsConnected)
                putOpt("identifier", profile.identifier?.let {
                    JSONObject().apply {
                        put("value", it)
                    }
                })
                // The object is built only when elsaTo is present; its inner type and value are
                // each omitted when null.
                putOpt("elsaTo", profile.elsaTo?.let {
                    JSONObject().apply {
                        put("remainingCodes", it.remainingCodes)
                        put("recoveryIdentifier", JSONObject().apply {
                            putOpt("type", it.type)
                            putOpt("value", it.value)
                        })
                    }
                })
                putOpt("conf", profile.configuration)
            }.toString()).apply()
        return Log.d("ProfileStorage", "saved to persistent storage ${repository.userId}")
    }
}
