/*
 * Value holder pairing a pending asset's names with the receiver waiting for it. Equality and
 * hashing cover all three fields, so two waits for the same asset differ when their receivers
 * differ.
 */
package app.image

/**
 * An asset that was not available yet, together with the receiver waiting for it.
 */
class MissingAssetData<C>(
    val receiver: C,
    val localizedAssetName: String?,
    val assetName: String
) {

    override fun toString(): String =
        "MissingAssetData(localizedAssetName=$localizedAssetName, assetName=$assetName, receiver=$receiver)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MissingAssetData<*>) return false
        return localizedAssetName == other.localizedAssetName &&
            assetName == other.assetName &&
            receiver == other.receiver
    }

    /**
     * Uses the usual 31-multiplier combination, with a null field contributing 0, which keeps it
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = localizedAssetName?.hashCode() ?: 0
        result = result * 31 + assetName.hashCode()
        result = result * 31 + (receiver?.hashCode() ?: 0)
        return result
    }
}
