/*
 * A no-argument function bound to a SyncTask: invoking it calls markDone on that task, while
 * getName, getOwner and getSignature return fixed onAnimateOutDone metadata.
 */
package app.ui2

import kotlin.jvm.internal.FunctionReference
import kotlin.reflect.KClass

class AnimateOutDoneRef(private val boundReceiver: SyncTask) : Function0<Unit> {
    fun getName(): String {
        return "onAnimateOutDone"
    }

    fun getOwner(): KClass<*> {
        return SyncTask::class
    }

    fun getSignature(): String {
        return "onAnimateOutDone()V"
    }

    override fun invoke() {
        (boundReceiver as SyncTask).markDone()
    }
}
