/*
 * Orders connected-system or account items: order 0 compares game names from GameNameUtils
 * ignoring case, and any other order compares IdAccount emails, where compareValues puts a null
 * email first.
 */
package app.publicprofile

import com.sellerex.id.IdAccount
import com.sellerex.id.model.IdConnectedSystem

class ConnectedSystemComparator(val order: Int) : Comparator<Any?>
{
    companion object
    {
        val NAME_ORDER = ConnectedSystemComparator(0)
    }

    override fun compare(a: Any?, b: Any?): Int
    {
        return when (order)
        {
            0 -> GameNameUtils.getGameName(a as IdConnectedSystem).compareTo(GameNameUtils.getGameName(b as IdConnectedSystem), ignoreCase = true)
            else -> compareValues((a as IdAccount).email, (b as IdAccount).email)
        }
    }
}
