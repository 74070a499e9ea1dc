/*
 * Erases the whitelist preferences file when invoked. On API 24 and later it deletes the file
 * outright; on older versions it clears every entry. It then returns Unit so it fits the () ->
 * Any? task shape.
 */
package app.event

import android.content.Context
import android.os.Build

class ClearSharedDataWhitelist(private val context: Context) : () -> Any? {

   override fun invoke(): Any? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.deleteSharedPreferences("SharedDataWhitelist")
        } else {
            context.getSharedPreferences("SharedDataWhitelist", Context.MODE_PRIVATE)
                ?.edit()
                ?.run {
                    clear()
                    apply()
                }
        }
        return Unit
   }

}
