/*
 * Describes a system parsed from a JSON object, with an optional store link, deep links and
 * season. It is written to parcels and compared by all six fields.
 */
package com.sellerex.id.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelCreator
import com.sellerex.id.SupercellId
import com.sellerex.id.util.KParcelable
import java.util.Date
import org.json.JSONObject

class IdSystem(val name: String,
               val isNew: Boolean,
               val appStoreLink: String?,
               val deepLink: String?,
               val seasonPassDeepLink: String?,
               val season: IdSeason?) : KParcelable {

    /**
     * Only "system" is required, and getString throws JSONException when it is absent. The other
     * keys fall back to false or null.
     */
    constructor(data: JSONObject) : this(
            data.getString("system"),
            parseNew(data),
            parseAppStoreLink(data),
            parseDeepLink(data),
            parseSeasonPassDeepLink(data),
            parseSeason(data))

    /**
     * Looks up a localized string under "game_name_" plus name and falls back to the raw name when
     * none is found.
     */
    val displayName
        get() = SupercellId.sharedServices.localeManager.getString("game_name_$name") ?: name

    override fun describeContents() = 0

    /**
     * The field order here, with isNew written as 1 or 0, is the order in which the parcel must be
     * read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(if (isNew) 1 else 0)
        dest.writeString(appStoreLink)
        dest.writeString(deepLink)
        dest.writeString(seasonPassDeepLink)
        dest.writeParcelable(season, flags)
    }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true

            other !is IdSystem -> return false

            else -> return name == other.name
                    && isNew == other.isNew
                    && appStoreLink == other.appStoreLink
                    && deepLink == other.deepLink
                    && seasonPassDeepLink == other.seasonPassDeepLink
                    && season == other.season
        }
    }

    /**
     * Hashes the same six fields that equals compares, combining each with the usual
     * multiply-by-31 step and using 0 for null.
     */
    override fun hashCode(): Int {
        var result: Int
        result = name.hashCode()
        result = 31 * result + (if (isNew) 1 else 0)
        result = 31 * result + (appStoreLink?.hashCode() ?: 0)
        result = 31 * result + (deepLink?.hashCode() ?: 0)
        result = 31 * result + (seasonPassDeepLink?.hashCode() ?: 0)
        result = 31 * result + (season?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "IdSystem(name=$name, isNew=$isNew, appStoreLink=$appStoreLink, deepLink=$deepLink, seasonPassDeepLink=$seasonPassDeepLink, season=$season)"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<IdSystem> = ModelCreator(1)

        private fun parseNew(data: JSONObject): Boolean {
            // opt yields the raw value, so only a JSON boolean counts; the string "true" or the
            // number 1 gives false.
            return data.opt("new") as? Boolean ?: false
        }

        private fun parseAppStoreLink(data: JSONObject): String? {
            // Reads the android key inside appStoreLinks; a missing object or a non-string value
            // gives null.
            return data.optJSONObject("appStoreLinks")?.opt("android") as? String
        }

        private fun parseDeepLink(data: JSONObject): String? {
            return data.opt("deeplink") as? String
        }

        private fun parseSeasonPassDeepLink(data: JSONObject): String? {
            return data.opt("seasonPassDeeplink") as? String
        }

        private fun parseSeason(data: JSONObject): IdSeason? {
            // A season object, when present, must hold both startTime and endTime, which become
            // Dates as epoch milliseconds. getLong throws if either is missing.
            return data.optJSONObject("season")?.let {
                IdSeason(Date(it.getLong("startTime")), Date(it.getLong("endTime")))
            }
        }
    }
}
