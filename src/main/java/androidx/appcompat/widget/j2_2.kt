/*
 * Runnable that, when run, calls hideBubble on the fast scroll it was built with.
 */
package androidx.appcompat.widget

import com.sellerex.id.view.FastScroll

/**
 * Posted after the fast-scroll thumb is released: fades the bubble out. The kind is always 1.
 */
class j2_2(private val fastScroll: FastScroll, private val kind: Int) : Runnable {
    override fun run() {
        fastScroll.hideBubble()
    }
}
