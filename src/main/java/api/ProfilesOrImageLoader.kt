/*
 * PROFILES_MAPPER pulls the "profiles" array out of a response. IMAGE_LOADER fetches a URL's bytes
 * and hands them, with that URL, to ResultHandler2 on a background thread.
 */
package api

import app.ui.ImageLoader
import app.ui.ReadBytesReference
import app.ui.ResultHandler2
import app.ui.thenBackground
import org.json.JSONArray
import org.json.JSONObject

object PROFILES_MAPPER : (JSONObject) -> JSONArray {
	override fun invoke(json: JSONObject): JSONArray = json.getJSONArray("profiles")
}

// Loads the bitmap for the given URL.
val IMAGE_LOADER = { url: String ->
	ImageLoader.loadTransformed(url, true, ReadBytesReference)
			.thenBackground(ResultHandler2(url, 0))
}
