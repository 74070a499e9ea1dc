/*
 * Function object that calls markReady on its SyncTask when invoked. Its owner, name and signature
 * getters describe it as the reference SyncTask.onAnimateInDone.
 */
package app.ui2

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class AnimateInDoneFunction(private val task: SyncTask) : Function0<Unit> {

    fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(SyncTask::class.java)

    fun getName(): String = "onAnimateInDone"

    fun getSignature(): String = "onAnimateInDone()V"

    override fun invoke() {
        task.markReady()
    }
}
