/*
 * Holds the state of the remote asset manifest and the steps applied to a downloaded one: checking
 * its JWT signature, then applying its asset lists, remote configuration and whitelist.
 * verifySignature either returns or throws, so callers treat a return as success. The other steps
 * take the already decoded payload object. baseUrl, productionScidEnabled and pendingCount are
 * aliases that read and write url, allowUnverified and status. Signing keys are looked up by the
 * header's key id in a map held by the companion.
 */
package app.image

import android.util.Base64
import app.event.WhitelistManager
import app.ui.CoroutineUtils
import app.ui.RemoteConfigKey
import app.ui.RemoteConfiguration
import com.sellerex.id.SupercellId
import org.json.JSONException
import org.json.JSONObject
import java.security.Signature
import java.util.Date

class RemoteManifest(
    var url: String,
    private var allowUnverified: Boolean
) {
    /**
     * Starts at -1; pendingCount is this same field under another name.
     */
    var status: Int = -1
    var lastModified: Date? = null

    /** The CDN base URL (the name the session uses for [url]). */
    var baseUrl: String
        get() = url
        set(value) {
            url = value
        }

    /** With production SCID only the production keys verify a manifest. */
    var productionScidEnabled: Boolean
        get() = allowUnverified
        set(value) {
            allowUnverified = value
        }

    /** Downloads still running for the current manifest; -1 once all are handled. */
    var pendingCount: Int
        get() = status
        set(value) {
            status = value
        }

    /** The manifest payload last applied; cleared when the endpoint changes. */
    var result: JSONObject? = null

    /** Applies [manifest]'s asset lists (LocalAssetManager.parseRemoteAssets) and keeps it. */
    fun saveManifest(manifest: JSONObject) {
        // The payload is kept before the asset lists are parsed, so result is set even if parsing
        // throws.
        result = manifest
        SupercellId.sharedServices.localeManager.parseRemoteAssets(manifest)
    }

    /**
     * Both sets are fixed file names, and some, such as generic_button_01.mp3, appear in both.
     */
    val preloadFiles = setOf("supercell_logo_black.png", "supercell_id_logo_black.png", "tutorial_1.png", "tutorial_2.png",
        "tutorial_3.png", "tutorial_4.png", "generic_button_01.mp3", "supercell_id_logo_white.png", "supercell_logo_white.png")

    val assetFiles = setOf("supercell_id_logo_white.png", "loader_icon_1.png", "loader_icon_2.png",  "loader_icon_3.png", "loader_icon_3_alt.png",
        "generic_button_01.mp3", "AppIcon", "tab_icon_face_blue.png", "tab_icon_face_red.png", "tab_icon_face_disabled.png", "tab_icon_star.png",
        "tab_icon_sword.png", "tab_icon_star_disabled.png", "tab_icon_sword_disabled.png", "AccountIcon.png")

    /**
     * Throws on any failure: an unreadable header, an unaccepted algorithm, a missing key id, an
     * unknown or excluded key, a malformed token or a signature that does not verify.
     */
    fun verifySignature(jwt: String) {
        val header = try {
            jwt.split(*charArrayOf()).getOrNull(0)?.let {
                JSONObject(String(Base64.decode(it, Base64.URL_SAFE), Charsets.UTF_8))
            }
        } catch (e: Exception) {
            null
        } ?: throw Exception("Could not parse header")

        val alg = header.opt("").takeUnless { it == null || it == JSONObject.NULL } as? String
        if (alg != "") throw Exception("" + alg + "")
        val kid = header.opt("").takeUnless { it == null || it == JSONObject.NULL } as? String
            ?: throw Exception("")
        // When allowUnverified is true, only keys flagged productionScid are accepted; an unknown
        // kid, a null entry and an excluded key all end in the same exception.
        val publicKey = publicKeys[kid]?.takeIf { !allowUnverified || it.productionScid }?.publicKey
            ?: throw Exception("No publicKey with kid: $kid")

        // Splits on literal dots and requires exactly three parts: header, payload and signature.
        val parts = jwt.split(Regex("\\."))
        if (parts.size != 3) throw IllegalArgumentException("Not a valid JWT")
        // The signed data is the header and payload text exactly as received, joined by a dot, as
        // ASCII bytes.
        val data = (parts[0] + "." + parts[1]).toByteArray(Charsets.US_ASCII)
        var signature = Base64.decode(parts[2], Base64.URL_SAFE)
        val verifier = Signature.getInstance("")
        // A raw R||S signature is rewritten as a DER sequence of two integers
        if (signature.size == 64 || signature[0] != 48.toByte()) {
            // Each half holds one integer. Leading zero bytes are skipped, and a first byte with
            // its high bit set needs one extra zero so DER reads the integer as positive. Example:
            // 64 bytes give half 32; an R starting 0x9A keeps 32 bytes and gets rDerLength 33, an
            // S starting 0x00 0x41 keeps 31 bytes, so sequenceLength is 33+2+2+31 = 68.
            val half = signature.size / 2
            var rLength = half
            while (rLength > 0 && signature[half - rLength] == 0.toByte()) rLength--
            val rOffset = half - rLength
            val rDerLength = if (signature[rOffset] < 0) rLength + 1 else rLength
            var sLength = half
            while (sLength > 0 && signature[half * 2 - sLength] == 0.toByte()) sLength--
            val sOffset = half * 2 - sLength
            val sDerLength = if (signature[sOffset] < 0) sLength + 1 else sLength
            val sequenceLength = rDerLength + 2 + 2 + sDerLength
            if (sequenceLength > 255) throw Exception("Invalid ECDSA signature format")
            var offset = 1
            val der: ByteArray
            // Below 128 the sequence length fits in one byte; otherwise the 0x81 prefix marks a
            // one-byte long-form length, which is why the array is one byte longer and writing
            // starts at offset 2.
            if (sequenceLength < 128) {
                der = ByteArray(rDerLength + 4 + 2 + sDerLength)
            } else {
                der = ByteArray(rDerLength + 5 + 2 + sDerLength)
                der[1] = 129.toByte()
                offset = 2
            }
            der[0] = 48
            der[offset++] = sequenceLength.toByte()
            der[offset++] = 2
            der[offset] = rDerLength.toByte()
            offset += 1 + rDerLength
            // R is copied right-aligned into its slot, which leaves the padding zero in front when
            // rDerLength exceeds rLength; S is placed the same way after its own tag and length.
            System.arraycopy(signature, rOffset, der, offset - rLength, rLength)
            der[offset++] = 2
            der[offset] = sDerLength.toByte()
            System.arraycopy(signature, sOffset, der, offset + 1 + sDerLength - sLength, sLength)
            signature = der
        }
        verifier.initVerify(publicKey)
        verifier.update(data)
        if (!verifier.verify(signature)) throw Exception("Invalid signature")
    }

    /**
     * Does nothing without an androidWhitelist object; otherwise it applies the object and stores
     * its JSON text under Whitelist in SharedDataWhitelist.
     */
    fun updateWhitelist(jwt: JSONObject) {
        jwt.optJSONObject("androidWhitelist")?.let {
            it.toString()
            val whitelistManager = WhitelistManager.getInstance(SupercellId.sharedServices.appContext)
            whitelistManager.applyWhitelist(it, true)
            val json = it.toString()
            whitelistManager.context.getSharedPreferences("SharedDataWhitelist", 0)
                ?.edit()?.putString("Whitelist", json)?.apply()
        }
    }

    /**
     * Configuration comes only from the conf object, filtered for the region and stamped with
     * dateStr; a JSONException while building it leaves the current configuration untouched.
     */
    fun applyConfig(dateStr: String, jsonObject: JSONObject) {
        jsonObject.optJSONObject("conf")?.let {
            val config = try {
                RemoteConfiguration(CoroutineUtils.filterRegionConfig(it), dateStr)
            } catch (e: JSONException) {
                null
            }
            config?.let { SupercellId.updateRemoteConfiguration(it) }
        }
    }

    companion object {
        private val publicKeys: Map<String, ManifestPublicKey?>

        init {
            // Created and not used.
            ManifestPublicKey("", false)
            // A kid mapped to null counts as unknown at lookup and fails with the no-publicKey
            // exception.
            publicKeys = mapOf(
                "test" to null,
                "" to ManifestPublicKey("", false),
                "" to ManifestPublicKey("", true)
            )
        }
    }
}
