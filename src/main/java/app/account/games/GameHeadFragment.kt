/*
 * Shows a header logo whose image key is built from the game name in this fragment's back stack
 * entry.
 */
package app.account.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R
import app.image.setSrcKey
class GameHeadFragment : ScrollToolbarFragment() {
    /**
     * Resolved on first use in onViewCreated; a null name puts the text null into the key, giving
     * gp_head_logo_null.png.
     */
    private val logoName by lazy(GameEntryLookup(this, 0))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_game_head, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.head_logo).setSrcKey("gp_head_logo_$logoName.png", true)
    }

    /**
     * Nothing is reset here; the logo is set once per created view.
     */
    override fun onContentReset() {}
}
