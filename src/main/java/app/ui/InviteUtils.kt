/*
 * Holds static helpers for invite and layout code: stateless byte copying, a screen-width split
 * into margins and a column, turning a received invite-to-play message into a notification model,
 * and packing two numeric fields of an id string into a prefixed code. The companion functions
 * share only the private constants at the bottom, and no call order is needed. The parsing helpers
 * return null, rather than throwing, when a required part is absent, empty or not a number.
 */
package app.ui

import app.account.AppId
import app.account.InviteToPlayNotification
import app.account.NotificationArgs
import app.account.ProfileImages
import com.sellerex.websocket.proxy.protocol.notifications.invitetoplay.NotificationInviteToPlayReceived

class InviteUtils() {
    constructor(variant: Int) : this()

    /**
     * Returns a new array holding size bytes copied from bytes starting at offset; a negative size
     * or a range past either array's end makes the JVM throw rather than return a shorter copy.
     */
    fun a(
        bytes: ByteArray,
        offset: Int,
        size: Int
    ): ByteArray {
        val meow = ByteArray(size)
        System.arraycopy(
            bytes,
            offset,
            meow,
            0,
            size
        )
        return meow
    }

    companion object {
        /** The panel's left margin on landscape phones; the same as computeColumnWidth. */
        @JvmStatic
        fun topInset(width: Int, leftInset: Int, rightInset: Int): Int = computeColumnWidth(width, leftInset, rightInset)

        @JvmStatic
        fun computeColumnWidth(
            width: Int,
            minColumnWidth: Int,
            minVerticalMargins: Int
        ): Int {
            // Margins are the larger of 320 × DisplayDensity.scale plus minVerticalMargins and 0.556 × width.
            val margins = androidx.lifecycle.q0_2.i(
                Math.max(320 * com.android.billingclient.api.DisplayDensity.scale + minVerticalMargins, width * 0.556f)
            )
            // The column gets whatever width the margins leave; the check below turns a too-narrow
            // remainder into 0 instead of a small positive width.
            val colWidth = width - margins
            return when {
                // A column narrower than 40 × DisplayDensity.scale plus minColumnWidth is reported as width 0.
                colWidth < androidx.lifecycle.q0_2.i(40 * com.android.billingclient.api.DisplayDensity.scale) + minColumnWidth -> 0
                else -> colWidth
            }
        }

        @JvmStatic
        fun buildInviteData(
            received: NotificationInviteToPlayReceived,
            sub: NotificationArgs
        ): InviteToPlayNotification? {
            // The inviter application must look like "first-rest": it is split at the first hyphen
            // only, so "a-b-c" gives AppId("a", "b-c"), and a value without a hyphen yields null.
            val ia = received.inviterApplication
            if (ia == null || ia.isEmpty()) {
                return null
            }
            val parts = ia.split(
                "-",
                limit = 2
            )
            val app = AppId(
                parts[0],
                parts.getOrNull(1) ?: return null
            )
            // Every required field (application, account, link, message key, button key) ends the
            // build with null when missing, so callers never receive a partly filled invite.
            val inviterId = com.android.billingclient.api.SocialAccountReader.fromProto(
                received.inviterAccount
            )
                ?: return null
            val link = received.link
            if (link == null || link.isEmpty()) {
                return null
            }
            val messageKey = received.messageKey
            if (messageKey == null || messageKey.isEmpty()) {
                return null
            }
            val buttonKey = received.buttonKey
            if (buttonKey == null || buttonKey.isEmpty()) {
                return null
            }
            // Name and both image fields are optional: empty strings are treated like null, and a
            // missing name is later stored as "".
            val inviter = received.inviterName
            val inviterName = when {
                inviter == null || inviter.isEmpty() -> null
                else -> inviter
            }
            val avatarAccess = received.inviterImage.avatarImage
            val avatar = when {
                avatarAccess == null || avatarAccess.isEmpty() -> null
                else -> avatarAccess
            }
            val imageAccess = received.inviterImage.imageUrl
            val imageUrl = when {
                imageAccess == null || imageAccess.isEmpty() -> null
                else -> imageAccess
            }
            val inviterImage = ProfileImages.create(avatar, imageUrl)
            // The message key becomes the title and the button key the subtitle; the caller's
            // NotificationArgs are attached unchanged.
            return InviteToPlayNotification(
                account = inviterId,
                name = inviterName ?: "",
                inviterImage = inviterImage,
                link = link,
                app = app,
                title = messageKey,
                subtitle = buttonKey,
                args = sub
            )
        }

        @JvmStatic
        fun formatSupercellId(supercellId: String): String? {
            // With limit 3, anything after a second hyphen lands in a third part and is ignored;
            // an empty first or second part fails parsing and returns null.
            val parts = supercellId.split(
                INVITE_SUPERCELL_SEPARATOR,
                ignoreCase = false,
                limit = 3
            )
            val partA = parts.getOrNull(0)
                ?: return null
            val numberA = partA.toIntOrNull(radix = 10)?.and(INVITE_BIT_32)
                ?: return null
            val partB = parts.getOrNull(1)
                ?: return null
            val numberB = partB.toLongOrNull(radix = 16)?.and(INVITE_UNSIGNED_INT)
                ?: return null
            // The first part, decimal and kept to its low 8 bits, fills the bottom byte; the
            // hexadecimal second part, kept to 32 bits, sits above it, so "12-A" gives 10 × 256 +
            // 12 = 2572.
            val sum = (numberB shl INVITE_BYTE_SIZE) + numberA
            val sb = StringBuilder(INVITE_SUPERCELL_ID_LENGTH)
            sb.append(INVITE_SUPERCELL_CLIENT_PREFIX)
            var divisor = sum
            val charBytes = INVITE_SUPERCELL_CHARS.toByteArray(charset = Charsets.US_ASCII)
            // at most 12 digits in base 14, least significant first
            var index = INVITE_SUPERCELL_ID_LENGTH - 1
            val subtract = 1
            while (true) {
                // Each pass appends the character at index divisor mod 14 of the alphabet; for
                // 2572 the indices are 10, 1, 13, after which the divisor reaches 0 and the string
                // is returned.
                sb.append(charBytes[(divisor % INVITE_SUPERCELL_DIVISION).toInt()].toChar())
                divisor /= INVITE_SUPERCELL_DIVISION
                if (divisor == 0L) {
                    return sb.toString()
                }
                when {
                    // After 12 appended digits the loop stops even if the divisor is not yet 0,
                    // capping the output length after the prefix.
                    index == 0 -> break
                    else -> index -= subtract
                }
            }

            return sb.toString()
        }

        private const val INVITE_BYTE_SIZE = 8

        private const val INVITE_BIT_32 = 255

        private const val INVITE_UNSIGNED_INT = 4_294_967_295L

        private const val INVITE_SUPERCELL_CHARS = "0289PYLQGRJCUV"

        private const val INVITE_SUPERCELL_DIVISION = INVITE_SUPERCELL_CHARS.length.toLong()

        private const val INVITE_SUPERCELL_CLIENT_PREFIX = "#SC-"

        private const val INVITE_SUPERCELL_SEPARATOR = '-'

        private const val INVITE_SUPERCELL_ID_LENGTH = 12
    }
}
