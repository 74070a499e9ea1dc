/*
 * When invoked, smoothly scrolls recyclerView to the position stored in spacing using a
 * CenterSmoothScroller; the RecyclerView argument passed to invoke is ignored.
 */
package app.ui

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda

public class RecyclerSpacingApplier(
	val spacing: Int,
	val recyclerView: RecyclerView
) : Lambda<Unit>(1), Function1<RecyclerView, Unit> {
	override fun invoke(recycler: RecyclerView) {
		val scroller = CenterSmoothScroller(
			recyclerView.context

		)
		scroller.targetPosition = spacing
		recyclerView.layoutManager?.startSmoothScroll(scroller)
	}

}
