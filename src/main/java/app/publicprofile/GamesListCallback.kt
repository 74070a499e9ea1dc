/*
 * Serves two callbacks chosen by kind, and target's type must match that kind. Kind 0 takes
 * ShopData, stores it as the games fragment's presenter and makes the cached games list's adapter
 * rebind every row. Any other kind wraps a Throwable in a new one built from target, which must be
 * a Constructor.
 */
package app.publicprofile

import androidx.recyclerview.widget.RecyclerView
import app.ui2.findCachedView
import app.account.state.ShopData
import com.sellerex.id.R
import java.lang.reflect.Constructor

class GamesListCallback(private val target: Any, private val kind: Int) :
                Function1<Any?, Any?>
    {
        override fun invoke(arg: Any?): Any?
        {
            when (kind)
            {
                0 ->
                {
                    val connectedSystems = arg as ShopData
                    val profileGamesFragment = target as ProfileGamesFragment
                    profileGamesFragment.presenter = connectedSystems

                    // If the list view or its SystemAdapter is absent, the presenter is still set
                    // and no refresh happens.
                    val gamesList = profileGamesFragment.findCachedView(R.id.gamesList) as RecyclerView?
                    (gamesList?.adapter as? SystemAdapter)?.refreshAll()
                    return Unit
                }
                else ->
                {
                    // Creates an exception of the same type with the given one as its cause, or null if that fails
                    val e = arg as Throwable
                    return runCatching {
                        ((target as Constructor<*>).newInstance(e.message) as Throwable).also { it.initCause(e) }
                    }.getOrNull()
                }
            }
        }

    }
