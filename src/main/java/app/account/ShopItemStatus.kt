package app.account

/**
 * Where a shop item stands: available, donated, received as a donation, accepted, or being
 * claimed. Each state is a subclass.
 */
abstract class ShopItemStatus
