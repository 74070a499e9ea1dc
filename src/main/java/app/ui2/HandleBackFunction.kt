/*
 * Hand-built bound callable reference to handleBackAction on a ScrollToolbarFragment, usable as a
 * (View) -> Any? listener; name, owner and signature describe that target to Kotlin reflection.
 */
package app.ui2

import android.view.View
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

class HandleBackFunction(parent: ScrollToolbarFragment) : FunctionReference(1, parent), Function1<View, Any?> {
    override val name: String get() = "handleBackAction"

    override fun getOwner(): KDeclarationContainer =
        Reflection.getOrCreateKotlinClass(ScrollToolbarFragment::class.java)

    override fun getSignature(): String = "handleBackAction(Landroid/view/View;)V"

    /**
     * The receiver is the fragment passed to the FunctionReference constructor.
     */
    override fun invoke(view: View) {
        (receiver as ScrollToolbarFragment).handleBackAction(view)
    }
}

/** The back button's action: a BaseFragment's onBackClick, else the activity's back handling. */
private fun ScrollToolbarFragment.handleBackAction(view: View) {
    if (this is BaseFragment) onBackClick(view) else mainActivity?.handleBackPress()
}
