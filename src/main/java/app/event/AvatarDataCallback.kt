package app.event

import com.sellerex.id.SupercellId

import kotlin.jvm.internal.Lambda

/**
 * Passes the raw avatar image bytes, width, height and image type on to the SupercellId delegate,
 * tagged with the account id captured at construction. Nothing happens when no delegate is set.
 */
internal class AvatarDataCallback(
    private val accountId: String,
) : Lambda<Unit>(4),
    (ByteArray, Int, Int, Int) -> Unit {

    override fun invoke(
        p1: ByteArray,
        p2: Int,
        p3: Int,
        p4: Int,
    ) {
        val imageData = p1
        val width = p2
        val height = p3
        val imageType = p4

        SupercellId.delegate?.avatarImageData(imageData, width, height, imageType, accountId)
        Unit
    }
}
