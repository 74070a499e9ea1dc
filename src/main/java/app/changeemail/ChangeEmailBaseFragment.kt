/*
 * Base for pages hosted inside a ChangeEmailPagerFragment: each page finds the pager as its parent
 * fragment and reads the shared change-email details from it, getting null whenever the parent is
 * something else.
 */
package app.changeemail

import app.ui2.BaseFocusableFragment
import com.sellerex.id.IdChangeEmailDetails

abstract class ChangeEmailBaseFragment : BaseFocusableFragment() {

    fun getChangeEmailDetails(): IdChangeEmailDetails? {
        return getChangeEmailFragment()?.changeEmailDetails
    }

    /** [getChangeEmailDetails] and [getChangeEmailFragment] as properties, as the pages read them. */
    val changeEmailDetails: IdChangeEmailDetails?
        @JvmName("changeEmailDetailsValue") get() = getChangeEmailDetails()

    val changeEmailFragment: ChangeEmailPagerFragment?
        @JvmName("changeEmailFragmentValue") get() = getChangeEmailFragment()

    fun getChangeEmailFragment(): ChangeEmailPagerFragment? {
        return parentFragment as? ChangeEmailPagerFragment
    }

    override fun onContentReset() {

    }

    /**
     * onContentReset runs after the superclass teardown, so a subclass's override drops view-bound
     * state even if that subclass never calls it itself.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        onContentReset()
    }
}
