/*
 * Discards ShopData whose shopItems is a Right, returning null; any other value passes through.
 */
package app.account.state

import app.ui.Right

internal object DropFailed : Function1<ShopData?, ShopData?> {
    override fun invoke(value: ShopData?): ShopData? {
        return if (value?.shopItems is Right<*>) null else value
    }
}
