package app.ui

import l0.s_2

internal class SpringAnimator(
    private val show: ShowDelayedAction
) : Runnable {

    /**
     * Starts two springs on the same view with the same settings. A damping ratio below 1 lets
     * each overshoot before settling.
     */
    override fun run() {
        s_2(show.view, s_2.l).apply {
            spring.dampingRatio = 0.5f
            spring.stiffness = 500f
            start()
        }
        s_2(show.view, s_2.m).apply {
            spring.dampingRatio = 0.5f
            spring.stiffness = 500f
            start()
        }
    }
}
