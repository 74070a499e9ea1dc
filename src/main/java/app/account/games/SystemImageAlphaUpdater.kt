/*
 * Observer callback that copies the GameFragment's rankingAlpha onto a row's system image,
 * ignoring the observable and its argument.
 */
package app.account.games

import android.view.View
import android.widget.ImageView
import com.sellerex.id.R
import java.util.Observable

class SystemImageAlphaUpdater(
    private val adapter: GameItemDelegate,
    private val v: View
) : (Observable?, Any?) -> Unit {
    override fun invoke(observable: Observable?, arg: Any?) {
        v.findViewById<ImageView>(R.id.systemImageView).alpha = (adapter.fragment as GameFragment).rankingAlpha
    }
}
