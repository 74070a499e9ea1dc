package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.NicknameLambda
import app.ui2.ScrollToolbarFragment
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class ProfileHeaderFragment : ScrollToolbarFragment() {

    /** Shows the player's nickname (NicknameLambda's kind 0); a field, so the same instance is added and removed. */
    private val nicknameListener = NicknameLambda(this, 0)

    /** Looks [id] up in the current view each time; nothing is cached. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_profile_head, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SupercellId.sharedServices.profile.addListener(nicknameListener)
    }

    override fun onDestroyView() {
        SupercellId.sharedServices.profile.removeListener(nicknameListener)
        super.onDestroyView()
    }

    /**
     * Holds no cached views, so a content reset has nothing to clear.
     */
    override fun onContentReset() {

    }
}
