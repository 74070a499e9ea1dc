/*
 * Reads an image's id, processing status, action status and URL from a JSON object, with value
 * equality over all four.
 */
package app.account

import org.json.JSONObject

class ProfileImageStatus(data: JSONObject) {
	/**
	 * Each of the four keys is required, and a missing one makes the constructor throw
	 * JSONException.
	 */
	val imageId = data.getString("imageId")
	val processingStatus = data.getString("processingStatus")
	val actionStatus = data.getString("actionStatus")
	val url = data.getString("url")

	override fun toString(): String {
		return "IdProfileImageComplete(imageId=$imageId, processingStatus=$processingStatus, actionStatus=$actionStatus, url=$url)"
	}

	override fun equals(other: Any?): Boolean {
		return this === other ||
				other is ProfileImageStatus &&
				this.imageId == other.imageId &&
				this.processingStatus == other.processingStatus &&
				this.actionStatus == other.actionStatus &&
				this.url == other.url
	}

	override fun hashCode(): Int {
		var result = imageId.hashCode()
		result = 31 * result + processingStatus.hashCode()
		result = 31 * result + actionStatus.hashCode()
		result = 31 * result + url.hashCode()
		return result
	}
}
