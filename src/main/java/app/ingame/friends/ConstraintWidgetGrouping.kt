/*
 * resolveAnchor picks the p_2 group a widget belongs to on one axis. It takes the group in lists
 * whose b matches the widget's stored id, else one matched through the first child of an l_2 that
 * has an id, else a new group. When the group's a accepts the widget, the widget's id for that
 * axis is set and its anchors receive the group. hasFlexibleDimension is a pure check over four
 * e_2 values.
 */
package app.ingame.friends

import java.util.ArrayList
import q.e_2
import q.f_2
import q.j_2
import q.l_2
import r.p_2

/**
 * Widget-grouping internals of the ConstraintLayout 2.x solver (widget groups and dimension
 * behaviours) that came along in LayoutHelper's class. Nothing in the app calls them, and the
 * ConstraintLayout 1.1.3 in the build has no such classes, so this file stays out of the build.
 */
object ConstraintWidgetGrouping {
  /**
   * Finds or creates the p_2 group for this widget and type (0 uses n0, E, G; 1 uses o0, F, I, H)
   * and keeps lists holding it.
   */
  @JvmStatic
  fun resolveAnchor(constraintWidget: f_2, type: Int, lists: ArrayList<p_2>, preAnchor: p_2?): p_2? {
    var anchor: p_2? = preAnchor
    // Any type other than 0 reads o0, just as type 1 does.
    val id = if (type == 0) constraintWidget.n0 else constraintWidget.o0

    // When the stored id already matches anchor, it is returned at once without propagating again.
    if (id != -1 && (anchor == null || id != anchor.b)) {
      for (i in 0 until lists.size) {
        val p = lists[i]
        if (p.b == id) {
          if (anchor != null) {
            // preAnchor is passed to the found group's d and taken out of lists.
            anchor.d(type, p)
            lists.remove(anchor)
          }
          anchor = p
          break
        }
      }
    } else if (id != -1) {
      return anchor
    }

    // Reached when the id was -1 with no preAnchor, or when no group in lists matched and there
    // was no preAnchor.
    if (anchor == null) {
      if (constraintWidget is l_2) {
        // For an l_2, the first child with an id for this type chooses the group.
        for (i in 0 until constraintWidget.q0) {
          val widget = constraintWidget.p0[i]

          val id2 =
            if (type == 0) widget.n0 else {
              // Types other than 0 and 1 give -1, so no child id is used.
              if (type == 1) widget.o0 else -1
            }

          if (id2 != -1) {
            for (j in 0 until lists.size) {
              val p = lists[j]
              if (p.b == id2) {
                anchor = p
                break
              }
            }

            // Stops at the first child with an id even if no group in lists matched it.
            break
          }
        }
      }

      if (anchor == null) {
        // Nothing matched, so a new group of this type is made.
        anchor = p_2(type)
      }

      lists.add(anchor)
    }

    // The widget's id and anchors are updated only when anchor.a(widget) returns true.
    if (anchor.a(constraintWidget)) {
      if (constraintWidget is j_2) {
        // j_2 also passes s0 the other type: t0 of 0 gives 1, anything else gives 0.
        constraintWidget.s0.c(if (constraintWidget.t0 == 0) 1 else 0, anchor, lists)
      }

      if (type == 0) {
        constraintWidget.n0 = anchor.b
        constraintWidget.E.c(type, anchor, lists)
        constraintWidget.G.c(type, anchor, lists)
      } else {
        constraintWidget.o0 = anchor.b
        constraintWidget.F.c(type, anchor, lists)
        constraintWidget.I.c(type, anchor, lists)
        constraintWidget.H.c(type, anchor, lists)
      }

      constraintWidget.L.c(type, anchor, lists)
    }

    // Never null here, though the return type is nullable.
    return anchor
  }

  /**
   * True if start or end is FIXED or WRAP_CONTENT, or MATCH_PARENT while its partner (left for
   * start, top for end) isn't WRAP_CONTENT; both MATCH_PARENT with WRAP_CONTENT partners gives
   * false.
   */
  @JvmStatic
  fun hasFlexibleDimension(leftMeasure: e_2, topMeasure: e_2, startMeasure: e_2, endMeasure: e_2): Boolean {
    // Example: start MATCH_PARENT with left WRAP_CONTENT fails the first half, but end FIXED makes
    // the result true.
    return (startMeasure == e_2.FIXED || startMeasure == e_2.WRAP_CONTENT || (startMeasure == e_2.MATCH_PARENT && leftMeasure != e_2.WRAP_CONTENT)) ||
        (endMeasure == e_2.FIXED || endMeasure == e_2.WRAP_CONTENT || (endMeasure == e_2.MATCH_PARENT && topMeasure != e_2.WRAP_CONTENT))
  }
}
