/*
 * Lifecycle states of an expandable layout's expand and collapse animation.
 */
package com.sellerex.id.view

enum class ExpandableState {
    COLLAPSED, COLLAPSING, EXPANDING, EXPANDED
}
