/*
 * Parses a profile image status from JSON into three required strings and an optional URL, with
 * value equality over all four.
 */
package app.account

import org.json.JSONObject

class ProfileImageStatus2(data:JSONObject):Any(){

    /**
     * getString throws a JSONException if any of these three keys is missing.
     */
    val imageId = data.getString("imageId")
    val processingStatus = data.getString("processingStatus")
    val actionStatus = data.getString("actionStatus")
    /**
     * opt returns null for a missing key, and the safe cast turns any non-string value, such as a
     * number, into null too.
     */
    val url = data.opt("url") as? String

    override fun toString(): String {
        return "IdProfileImageStatus(imageId=$imageId, processingStatus=$processingStatus, actionStatus=$actionStatus, url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if(other !is ProfileImageStatus2) return false

        if (imageId != other.imageId) return false
        if (processingStatus != other.processingStatus) return false
        if (actionStatus != other.actionStatus) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageId.hashCode()
        result = 31 * result + processingStatus.hashCode()
        result = 31 * result + actionStatus.hashCode()
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }
}
