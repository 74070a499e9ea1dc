/*
 * Starts a 300 ms ease-out animation of a value from 0 to 1 and feeds each frame to a
 * GlowAnimatorUpdateListener built around this runnable. Each run starts a new animator.
 */
package com.google.android.material.textfield

import android.animation.ValueAnimator
import app.anim.Interpolators
import app.notifications.GlowAnimatorUpdateListener
import app.notifications.GlowStartAction

/**
 * Posted by GlowStartAction: kind 1 fades both glows of the donation dialog in.
 */
class DispatchRunnable(val target: GlowStartAction, private val kind: Int) : Runnable {
    override fun run() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 300L
            interpolator = Interpolators.easeOut
            addUpdateListener(GlowAnimatorUpdateListener(this@DispatchRunnable))
        }.start()
    }
}
