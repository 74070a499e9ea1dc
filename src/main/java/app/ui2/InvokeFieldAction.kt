/*
 * A shared callback that ignores its second argument and invokes the navigator's onStackChanged.
 */
package app.ui2

class InvokeFieldAction private constructor() : (BackStackNavigator, Any?) -> Unit {

    override fun invoke(p1: BackStackNavigator, p2: Any?) {
        p1.onStackChanged.invoke()
    }

    companion object {
        val instance = InvokeFieldAction()
    }
}
