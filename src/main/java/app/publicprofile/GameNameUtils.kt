/*
 * Turns a connected system into its localized game name and holds the shared divider row used
 * between game rows.
 */
package app.publicprofile

import app.ui.DividerRow
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdConnectedSystem

internal object GameNameUtils {

    fun getGameName(comparableName: IdConnectedSystem): String =
            SupercellId.sharedServices.localeManager.getString(keyGameName + comparableName.game) ?: ""

    private const val keyGameName = "game_name_"

    val DEFAULT_NAME = DividerRow(null)
}
