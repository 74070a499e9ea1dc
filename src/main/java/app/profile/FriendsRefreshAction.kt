/*
 * Whatever the observable and argument are, rebinds the passes info for the stored view and pass
 * key through the adapter.
 */
package app.profile

import android.view.View
import java.util.Observable

class FriendsRefreshAction(private val view: View,
                           private val presenter: GameListAdapter,
                           private val passKey: String) : Function2<Observable?, Any?, Unit> {
    override fun invoke(p1: Observable?, p2: Any?) {
        presenter.bindPassesInfo(view, passKey)

    }
}
