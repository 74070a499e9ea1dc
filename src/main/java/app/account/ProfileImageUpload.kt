/*
 * Parses a profile image upload result from JSON into three required strings, all of which take
 * part in equality, hashing and the text form.
 */
package app.account

import org.json.JSONObject

class ProfileImageUpload(data:JSONObject):Any(){

    /**
     * Each getString throws a JSONException if its key is absent, so a partial payload fails
     * construction.
     */
    val imageId:String = data.getString("imageId")
    val processingStatus:String = data.getString("processingStatus")
    val actionStatus:String = data.getString("actionStatus")

    override fun toString(): String {
        return "IdProfileImageUpload(imageId=$imageId, processingStatus=$processingStatus, actionStatus=$actionStatus)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An is-check suffices because the class is final and cannot be subclassed.
        if(other !is ProfileImageUpload) return false
        if (imageId != other.imageId) return false
        if (processingStatus != other.processingStatus) return false
        if (actionStatus != other.actionStatus) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageId.hashCode()
        result = 31 * result + processingStatus.hashCode()
        result = 31 * result + actionStatus.hashCode()
        return result
    }
}
