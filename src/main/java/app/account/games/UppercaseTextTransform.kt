/*
 * Uppercases text with the locale from the shared configuration and leaves the text view argument
 * unused.
 */
package app.account.games

import android.widget.TextView
import com.sellerex.id.SupercellId

object UppercaseTextTransform : (TextView, String) -> String {
    override fun invoke(view: TextView, text: String): String {
        return text.uppercase(SupercellId.sharedServices.configuration.locale)
    }
}
