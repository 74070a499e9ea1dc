/*
 * Direction a slide animation comes from, or NONE when idle.
 */
package com.sellerex.id.view

enum class SlideDirection {
    NONE,
    FROM_LEFT,
    FROM_RIGHT
}
