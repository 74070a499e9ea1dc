/*
 * Image reference for an image under review, holding its id and URL.
 */
package app.account.state

internal data class UnderReview(override val imageId: String, override val imageUrl: String) : ImageReferenceBase(), ImageReference
