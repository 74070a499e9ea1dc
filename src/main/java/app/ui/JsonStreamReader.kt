package app.ui

import org.json.JSONObject
import java.io.InputStream

class JsonStreamReader(imageKey: String) : (InputStream) -> JSONObject {
    override fun invoke(imageStream: InputStream): JSONObject {
        // The whole stream is read as text and closed before it is parsed.
        val jsonString = imageStream.bufferedReader().use { it.readText() }
        // the shared bitmap cache is read here; its value is not used
        ImageLoader.bitmapCache
        return JSONObject(jsonString)
    }
}
