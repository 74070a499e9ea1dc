/*
 * Runnable that detaches the owner callback's logo view from its parent.
 */
package app.profile

import app.ui.removeFromParent

internal class DeferredViewRunnable(private val owner: VideoRevealCallback):Runnable{
    override fun run(){
        owner.logoView.removeFromParent()
    }
}
