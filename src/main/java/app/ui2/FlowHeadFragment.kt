/*
 * Header fragment for a flow that shows up to three step titles above a phase indicator.
 * newInstance stores the title text keys and the clampPosition flag in the arguments. onCreateView
 * reads them back, removes the middle title view when there is no third key, and fills titleViews.
 * Outside code, such as FlowPageChangeListener, calls updateProgress to dim every title but the
 * current one and to move the indicator. onDestroyView empties titleViews again.
 */
package app.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sellerex.id.R
import com.sellerex.id.view.FlowPhaseIndicator
import app.image.setTextKey
/**
 * Header fragment showing the titles and progress of a flow.
 */
class FlowHeadFragment : ScrollToolbarFragment() {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Head of a flow entry showing its step titles (text keys) in order; a null third key
         * makes it a two-step flow. clampPosition, kept under that name, is read by
         * FlowPageChangeListener to keep a page's progress within the titles.
         */
        @JvmStatic
        fun newInstance(title0: String, title1: String, title2: String?, clampPosition: Boolean): FlowHeadFragment =
            FlowHeadFragment().apply {
                arguments = Bundle().apply {
                    putString("title0", title0)
                    putString("title1", title1)
                    putString("title2", title2)
                    putBoolean("clampPosition", clampPosition)
                }
            }
    }

    /**
     * Views in display order. The list is empty before onCreateView and after onDestroyView, and
     * since view is null then as well, updateProgress has no effect at those times.
     */
    var titleViews: List<TextView> = emptyList()

    fun updateProgress(progress: Int) {
        // The progress index is divided by the last title index, which is at least 1. For example,
        // three titles at progress 1 give 0.5, and two titles at progress 1 give 1.0. The title at
        // the progress index is fully opaque; all the others are drawn at half alpha.
        val maxProgress = Math.max(1F, (titleViews.size - 1).toFloat())
        titleViews.forEachIndexed { index, titleView ->
            titleView.alpha = if (progress == index) 1F else 0.5F
        }

        view?.findViewById<FlowPhaseIndicator>(R.id.flowProgressBar)?.progress = progress / maxProgress
    }

    /* LIFECYCLE */

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_flow_head, container, false)

        val titleKey0 = arguments?.getString("title0")
        val titleKey1 = arguments?.getString("title1")
        val titleKey2 = arguments?.getString("title2")

        // Without a third key the middle view is removed, so a two-step flow uses the first and
        // last title views.
        if (titleKey2 == null) {
            v.findViewById<TextView>(R.id.flowProgressTitle1)?.let {
                val parent = it.parent
                if (parent is ViewGroup) {
                    parent.removeView(it)
                }
            }
        }

        // The removed view is no longer found, so listOfNotNull leaves only two views in the
        // two-step case.
        titleViews = listOfNotNull(
            v.findViewById<TextView>(R.id.flowProgressTitle0),
            v.findViewById<TextView>(R.id.flowProgressTitle1),
            v.findViewById<TextView>(R.id.flowProgressTitle2)
        )

        // Keys are matched to views by position. In a two-step flow, key 1 lands on the last title
        // view and the null third key is never read; any null key is skipped.
        val titleKeys = listOf(titleKey0, titleKey1, titleKey2)
        titleViews.forEachIndexed { index, it ->
            titleKeys.getOrNull(index)?.let { key ->
                it.setTextKey(key, null)
            }
        }

        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        titleViews = emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnTouchListener(FlowTouchListener(this))
    }
}
