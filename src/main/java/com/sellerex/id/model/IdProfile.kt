/*
 * Parses the profile JSON once into immutable fields and writes the same shape back with
 * toJSONObject. It parcels by sending that JSON text plus the pending flag. The derived views
 * (games, connectedGames, needsOnboarding and myProfileImage) are recomputed on every read. games
 * pairs each available system with the connected entry whose game equals its name, so a connected
 * game missing from availableSystems never appears there.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import com.android.billingclient.api.SocialAccountReader
import com.sellerex.id.util.KParcelable
import org.json.JSONArray
import org.json.JSONObject
import java.util.Date

/**
 * The player's own profile as profile.get returns it (and as app.image.ProfileSaveTask stores it
 * under "IdProfiles"): name and image with the times they may next change, the QR code and link
 * to share, the online and friend-request switches, the games, and the account protection.
 * isPending marks a profile whose first screens (onboarding) are still to come.
 */
data class IdProfile(
        val account: IdSocialAccount,
        val name: String?,
        val nameChangeAllowedAt: Date,
        val avatarImage: String?,
        val imageUrl: String?,
        val imageId: String?,
        val imageChangeAllowedAt: Date,
        val underReviewImageUrl: String?,
        val underReviewImageId: String?,
        val qrCodeUrl: String?,
        val universalLink: String?,
        val forcedOfflineStatus: Boolean,
        val blockIncomingFriendRequests: Boolean,
        val availableSystems: List<IdSystem>,
        val connectedSystems: List<IdConnectedSystem>,
        val supportTier: Int,
        val hasDorbeVelAccountsConnected: Boolean,
        val identifier: String?,
        val elsaTo: IdElsaTo?,
        val configuration: JSONObject?,
        val isPending: Boolean = false
) : KParcelable {

    /**
     * Reads the profile JSON. Throws JSONException without an account or forcedOfflineStatus; a
     * missing system array is empty, and entries that are not objects are skipped. A missing
     * changeAllowed time means the change is allowed now.
     */
    constructor(data: JSONObject) : this(
            SocialAccountReader.fromJson(data),
            data.optJSONObject("name")?.optStringOrNull("name"),
            data.optJSONObject("name").optDate("changeAllowed"),
            data.optJSONObject("avatarImage")?.optStringOrNull("image"),
            data.optJSONObject("imageURL")?.optStringOrNull("URL"),
            data.optJSONObject("imageURL")?.optStringOrNull("imageId"),
            data.optJSONObject("imageURL").optDate("changeAllowed"),
            data.optJSONObject("underReviewImageURL")?.optStringOrNull("URL"),
            data.optJSONObject("underReviewImageURL")?.optStringOrNull("imageId"),
            data.optStringOrNull("qrCodeURL"),
            data.optStringOrNull("universalLink"),
            data.getBoolean("forcedOfflineStatus"),
            data.optBoolean("blockIncomingFriendRequests", false),
            data.optJSONArray("availableSystems").objects().map(::IdSystem),
            data.optJSONArray("connectedSystems").objects().map(::IdConnectedSystem),
            data.optInt("supportTier", 1),
            data.optBoolean("hasDorbeVelAccountsConnected", false),
            data.optJSONObject("identifier")?.optStringOrNull("value"),
            data.optJSONObject("elsaTo")?.let(::IdElsaTo),
            data.optJSONObject("conf")
    )

    /** Each available game paired with the player's connection to it, if any. */
    val games: List<app.account.IdGame>
        get() = availableSystems.map { system -> app.account.IdGame(system.name, system, connectedSystems.firstOrNull { it.game == system.name }) }

    /** The games the player has connected. */
    val connectedGames: List<app.account.IdGame>
        get() = games.filter { it.isConnected }

    /** A profile without a name has not been set up yet. */
    val needsOnboarding: Boolean get() = name.isNullOrEmpty()

    /** An image under review is the newest choice, so it wins over the approved one. */
    val myProfileImage: MyProfileImage
        get() = when {
            // An under-review image needs both a URL and an id. For example, a review URL with a
            // null id falls through to the approved image, then to the avatar, then to Empty.
            underReviewImageUrl != null && underReviewImageId != null -> MyProfileImage.UnderReviewImage(underReviewImageUrl, underReviewImageId)
            imageUrl != null && imageId != null -> MyProfileImage.Image(imageUrl, imageId)
            avatarImage != null -> MyProfileImage.Avatar(avatarImage)
            else -> MyProfileImage.Empty
        }

    /** The JSON form that the JSONObject constructor reads. */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        // Account ids are written flat: scid when present, and the game as its key with the game
        // account id.
        account.scid?.let { put("scid", it) }
        account.appAccount?.let {
            put("app", it.app.asKey())
            put("appAccount", it.account)
        }
        // changeAllowed is written only together with a name, as epoch millis. A profile with no
        // name therefore reads back its nameChangeAllowedAt as the moment of reading.
        name?.let { put("name", JSONObject().put("name", it).put("changeAllowed", nameChangeAllowedAt.time)) }
        avatarImage?.let { put("avatarImage", JSONObject().put("image", it)) }
        imageUrl?.let {
            // Without imageUrl, neither imageId nor imageChangeAllowedAt is written, so they read
            // back as null and as the current time.
            put("imageURL", JSONObject().put("URL", it).putOpt("imageId", imageId).put("changeAllowed", imageChangeAllowedAt.time))
        }
        // The under-review image carries no change time.
        underReviewImageUrl?.let { put("underReviewImageURL", JSONObject().put("URL", it).putOpt("imageId", underReviewImageId)) }
        putOpt("qrCodeURL", qrCodeUrl)
        putOpt("universalLink", universalLink)
        put("forcedOfflineStatus", forcedOfflineStatus)
        put("blockIncomingFriendRequests", blockIncomingFriendRequests)
        put("availableSystems", JSONArray().apply {
            availableSystems.forEach { system ->
                put(JSONObject().apply {
                    put("system", system.name)
                    put("new", system.isNew)
                    // Only the one stored link is written, under the android key.
                    system.appStoreLink?.let { put("appStoreLinks", JSONObject().put("android", it)) }
                    putOpt("deeplink", system.deepLink)
                    putOpt("seasonPassDeeplink", system.seasonPassDeepLink)
                    // Season bounds are written as epoch millis.
                    putOpt("season", system.season?.let {
                        JSONObject().put("startTime", it.startDate.time).put("endTime", it.endDate.time)
                    })
                })
            }
        })
        put("connectedSystems", JSONArray().apply { connectedSystems.forEach { put(it.toJSONObject()) } })
        put("supportTier", supportTier)
        put("hasDorbeVelAccountsConnected", hasDorbeVelAccountsConnected)
        // Wrapped as {value: ...}, the shape the constructor reads identifier from.
        putOpt("identifier", identifier?.let { JSONObject().put("value", it) })
        // Nested like the profile JSON, so IdElsaTo's JSON constructor reads it back; a null type
        // or value is omitted and reads back as null.
        putOpt("elsaTo", elsaTo?.let {
            JSONObject().put("remainingCodes", it.remainingCodes)
                    .put("recoveryIdentifier", JSONObject().putOpt("type", it.type).putOpt("value", it.value))
        })
        putOpt("conf", configuration)
    }

    /** The JSON form, then the pending flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // isPending is written separately from the JSON because the JSON constructor always sets
        // it to false.
        dest.writeString(toJSONObject().toString())
        dest.writeInt(if (isPending) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<IdProfile> {
            // Reads in write order: the JSON text, parsed by the JSON constructor, then the flag
            // applied by copy. A null string throws NullPointerException at !!.
            override fun createFromParcel(parcel: Parcel) =
                    IdProfile(JSONObject(parcel.readString()!!)).copy(isPending = parcel.readInt() != 0)

            override fun newArray(size: Int) = arrayOfNulls<IdProfile>(size)
        }

        /**
         * Absent keys, JSON null and non-string values all give null.
         */
        private fun JSONObject.optStringOrNull(key: String): String? = opt(key)?.takeIf { it != JSONObject.NULL } as? String

        /**
         * A null object, a missing key or a non-integer time such as a Double all yield the
         * current time. For example, 5000 arrives as Int and 5000000000 as Long, and each gives
         * that many millis.
         */
        private fun JSONObject?.optDate(key: String): Date = when (val time = this?.opt(key)) {
            is Int -> Date(time.toLong())
            is Long -> Date(time)
            else -> Date()
        }

        /**
         * A null array gives an empty list, and entries that are not objects are skipped; for
         * example, [{...}, 5, null] yields one object.
         */
        private fun JSONArray?.objects(): List<JSONObject> = if (this == null) emptyList() else (0 until length()).mapNotNull { optJSONObject(it) }
    }
}
