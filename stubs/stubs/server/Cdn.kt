// Stands in for the CDN (ApiUrls.cdnAssetsUrl): AssetManifest.jwt built from content folders (the
// app's fallback strings, placeholder images and sounds, and the remote configuration in
// conf.json, the stand-in's FAQ topics in faq.strings), and each asset file under the path the manifest names.
package stubs.server

import java.io.File
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

class Cdn(private val contentDirs: List<File>, private val log: StandInLog) {
    /** The remote configuration ("conf" of the manifest): the "conf" of every conf.json, merged. */
    val conf = JSONObject()

    /** The games the service knows (availableSystems): the "availableSystems" of every conf.json. */
    val systems = JSONArray()

    /** Manifest path ("Android/xhdpi/a.png", "Localizations/en/SupercellID.strings") to file. */
    private val files = linkedMapOf<String, File>()

    /** The stand-in's own texts (any other `.strings` file, e.g. the FAQ topics in faq.strings), served after the English ones. */
    private val extraStrings = mutableListOf<File>()
    /**
     * Cut to whole seconds because an HTTP date carries no milliseconds, so a client that sends
     * back the Last-Modified it got parses to exactly this value and gets 304 for the manifest
     * instead of 200.
     */
    private val startedAt = System.currentTimeMillis() / 1000 * 1000

    init {
        for (dir in contentDirs) {
            dir.walkTopDown().filter { it.isFile }.forEach { add(it.relativeTo(dir).invariantSeparatorsPath, it) }
        }
        log.write("CDN content: ${files.size} files from ${contentDirs.joinToString { it.path }}")
    }

    private fun add(path: String, file: File) {
        val name = file.name
        val ext = name.substringAfterLast('.', "").lowercase()
        when {
            path == "conf.json" -> JSONObject(file.readText()).let { json ->
                json.optJSONObject("conf")?.let { c -> c.keys().forEach { conf.put(it, c.get(it)) } }
                json.optJSONArray("availableSystems")?.let { a -> (0 until a.length()).forEach { systems.put(a.get(it)) } }
            }
            path.startsWith("Android/") || path.startsWith("Localizations/") -> files[path] = file
            name == "defaultEnglish.strings" -> files["Localizations/en/SupercellID.strings"] = file
            ext == "strings" -> extraStrings += file
            // A loose image is listed once per density bucket, so one png gives six manifest
            // entries that all point at the same file and carry the same hash.
            ext in IMAGES -> BUCKETS.forEach { files["Android/$it/$name"] = file }
            ext in SOUNDS -> files["Android/Audio/$name"] = file
            ext in VIDEOS -> files["Android/Video/$name"] = file
        }
    }

    /** The manifest's payload: RemoteAssets (path to content hash) and conf. */
    fun manifestPayload(): JSONObject {
        val android = JSONObject()
        val localizations = JSONObject()
        for ((path, file) in files) {
            val parts = path.split('/')
            val group = if (parts[0] == "Android") android else localizations
            val folder = group.optJSONObject(parts[1]) ?: JSONObject().also { group.put(parts[1], it) }
            // Hashes the bytes as served, so the English strings' hash also covers the extra texts
            // appended to them.
            folder.put(parts.drop(2).joinToString("/"), hash(bytes(path, file)))
        }
        return JSONObject()
            .put("RemoteAssets", JSONObject().put("Android", android).put("Localizations", localizations))
            .put("conf", conf)
    }

    /** An unsigned JWT (the client applies an unverified manifest, without its whitelist). */
    fun manifest(): String {
        val b64 = Base64.getUrlEncoder().withoutPadding()
        val header = JSONObject().put("typ", "JWT").put("alg", "none").toString()
        return b64.encodeToString(header.toByteArray()) + "." + b64.encodeToString(manifestPayload().toString().toByteArray()) + "."
    }

    fun serve(path: String, ifModifiedSince: String?): Reply? {
        if (!path.startsWith("/assets/")) return null
        val name = path.removePrefix("/assets/")
        if (name == "AssetManifest.jwt") {
            val since = ifModifiedSince?.let { try { httpDate().parse(it).time } catch (e: Exception) { null } }
            val lastModified = mapOf("Last-Modified" to httpDate().format(Date(startedAt)))
            if (since != null && since >= startedAt) return Reply(304, "application/jwt", ByteArray(0), lastModified)
            return Reply(200, "application/jwt", manifest().toByteArray(), lastModified)
        }
        val file = files[name] ?: return Reply.notFound()
        return Reply(200, contentType(file.name), bytes(name, file))
    }

    /** A file as served: the English strings with [extraStrings] after them. */
    private fun bytes(path: String, file: File): ByteArray =
        if (path != "Localizations/en/SupercellID.strings") file.readBytes()
        else extraStrings.fold(file.readBytes()) { all, more -> all + "\n".toByteArray() + more.readBytes() }

    private fun hash(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    private fun httpDate() = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }

    companion object {
        /** Density folders; a loose image is listed under each. */
        val BUCKETS = listOf("ldpi", "mdpi", "hdpi", "xhdpi", "xxhdpi", "xxxhdpi")
        private val IMAGES = setOf("png", "jpg", "jpeg", "webp")
        private val SOUNDS = setOf("mp3", "ogg", "wav")
        private val VIDEOS = setOf("mp4", "webm")

        /** A 21x21 pattern drawn from the seed, standing in for a profile's QR code image. */
        fun placeholderPng(seed: String): ByteArray {
            val cell = 8
            val picture = java.awt.image.BufferedImage(21 * cell, 21 * cell, java.awt.image.BufferedImage.TYPE_INT_RGB)
            val bits = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray())
            for (y in 0 until 21 * cell) for (x in 0 until 21 * cell) {
                val i = (y / cell) * 21 + x / cell
                val dark = (bits[(i / 8) % bits.size].toInt() shr (i % 8)) and 1 == 1
                picture.setRGB(x, y, if (dark) 0x000000 else 0xFFFFFF)
            }
            return java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picture, "png", it) }.toByteArray()
        }

        fun contentType(name: String) = when (name.substringAfterLast('.').lowercase()) {
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "webp" -> "image/webp"
            "mp3" -> "audio/mpeg"
            "ogg" -> "audio/ogg"
            "wav" -> "audio/wav"
            "mp4" -> "video/mp4"
            "strings" -> "text/plain; charset=utf-8"
            else -> "application/octet-stream"
        }
    }
}
