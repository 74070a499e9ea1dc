/*
 * Creates a new page on each call: kind 0 gives LoginEnterEmailFragment and any other kind gives
 * GameConnectedPage; PRIMARY and SECONDARY are shared instances.
 */
package login

import login.ui.GameConnectedPage

class WidgetFactory(private val kind: Int) : () -> Any{
        override fun invoke(): Any {
            when (kind) {
                0 -> return LoginEnterEmailFragment()
                else -> return GameConnectedPage()
            }
        }

        companion object {
            val PRIMARY = WidgetFactory(0)
            val SECONDARY = WidgetFactory(1)
        }
    }
