package app.event

import android.content.Context
import android.os.Build

class ClearSharedDataWhitelist(private val context: Context) : () -> Any? {

   override fun invoke(): Any? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            android.support.v4.media.session.f_2.a(context)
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
