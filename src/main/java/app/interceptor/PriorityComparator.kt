/*
 * Sorts view inflaters so that the higher priority comes first.
 */
package app.interceptor

import app.inflater.ViewInflater

/**
 * Orders view inflaters by [ViewInflater.priority], highest first; equal priorities keep the order
 * they were added in (the sort is stable).
 */
class PriorityComparator : Comparator<ViewInflater> {
    /**
     * Comparing second to first reverses the natural order: priorities 5 and 2 give a negative
     * result, so 5 goes first.
     */
    override fun compare(first: ViewInflater, second: ViewInflater): Int =
            second.priority.compareTo(first.priority)
}
