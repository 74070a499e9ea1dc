/*
 * Static layout and token helpers. Two of the inset values are passed straight to HeadFragment,
 * and the content bottom is computed here. The scid token's subject is read from its decoded
 * payload: opt returns JSONObject.NULL for a JSON null, so that value is filtered out before the
 * String cast, and a subject that is not a string or is empty also gives null.
 */
package metrics

import app.ui.AuthTokenUtils
import org.json.JSONObject

/** Values worked out from what the SDK is handed. */
object MetricsCalculator {
    /** The panel's left margin and the head's size on landscape phones, as HeadFragment works them out. */
    @JvmStatic fun topInset(width: Int, leftInset: Int, rightInset: Int): Int = app.ui2.HeadFragment.getTopInset(width, leftInset, rightInset)
    /**
     * Delegates to HeadFragment.getSheetOffset with its arguments unchanged.
     */
    @JvmStatic fun sheetOffset(size: Int, startInset: Int, endInset: Int): Int = app.ui2.HeadFragment.getSheetOffset(size, startInset, endInset)
    /** Where the content ends: above the bottom system inset. */
    @JvmStatic fun contentBottom(height: Int, topInset: Int, bottomInset: Int): Int = height - bottomInset

    /**
     * The Supercell ID an scid token belongs to: the JWT payload's subject ("sub"). Null when the
     * token is no JWT or names no subject.
     */
    @JvmStatic
    fun supercellIdFromScidToken(scidToken: String): String? =
        AuthTokenUtils.decodePayload(scidToken)?.opt("sub")?.takeIf { it != JSONObject.NULL }
            ?.let { it as? String }?.takeIf { it.isNotEmpty() }
}
