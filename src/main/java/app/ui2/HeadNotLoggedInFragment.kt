/*
 * Inflates a fixed layout into the head slot while no account is logged in.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sellerex.id.R

/**
 * Head shown while no account is logged in (e.g. above the token login flow): the authentication
 * head's layout.
 */
class HeadNotLoggedInFragment : BaseFragment() {

    /**
     * attachToRoot is false because the fragment manager adds the returned view itself. container
     * is passed only to supply layout params.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_authentication_head, container, false)
}
