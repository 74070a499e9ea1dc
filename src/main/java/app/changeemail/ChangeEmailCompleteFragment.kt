/*
 * Shows the last page of the email change. It tracks the screen by class name, inflates the
 * completion layout and wires the positive button to an ElsaToClickListener in mode 0. viewCache
 * maps view ids to views, so the button is looked up only once. onDestroyView empties that cache
 * through onContentReset, so a recreated view looks the button up again.
 */
package app.changeemail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.sellerex.id.R
import com.sellerex.id.SupercellId

class ChangeEmailCompleteFragment : ChangeEmailBase()
{
    /**
     * getTitleResId returns this raw value 2 unchanged.
     */
    val titleIndex = 2

    override fun initServices()
    {
        SupercellId.sharedServices.sessionCache.trackScreen(javaClass.simpleName)
    }

    override fun getTitleResId(): Int? =
        titleIndex

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_email_complete_page, group, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // the button is looked up once and kept in the view cache
        val positiveButton = R.id.positive_button
        // The map is created here on first use; onContentReset only clears it, so it stays
        // non-null afterwards.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var btn = viewCache?.get(positiveButton)
        if (btn == null) {
            val root = this.view
            if (root != null) {
                btn = root.findViewById(positiveButton)
                viewCache?.put(positiveButton, btn)
            }
        }
        (btn as Button).setOnClickListener(ElsaToClickListener(owner = this, mode = 0))
    }

    var viewCache: HashMap<Int, View?>? = null
    override fun onContentReset()
    {
        viewCache?.clear()
    }

    override fun onDestroyView()
    {
        super.onDestroyView()

        // Without this, the next view would get the destroyed view's button from the cache.
        onContentReset()
    }
}
