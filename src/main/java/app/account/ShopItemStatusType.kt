/*
 * Five status names; values() and ordinal follow this declared order.
 */
package app.account

/**
 * The "status" names of a shop item's status object in inventory replies.
 */
enum class ShopItemStatusType {
    AVAILABLE,
    DONATION_ACCEPTED,
    DONATION_SENT,
    DONATION_RECEIVED,
    CLAIM_IN_PROGRESS
}
