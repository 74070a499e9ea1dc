/*
 * Supplies a blank placeholder view for the head slot.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Head of entries that show no head: an empty view, so the area stays blank while the
 * entry's transitions still have a view to run on.
 */
class HeadNoneFragment : BaseFragment() {

    /**
     * A plain View is created on each call. Nothing is inflated, and nothing is attached to
     * container.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)
}
