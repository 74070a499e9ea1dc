/*
 * Fills the placeholder key "game" with the locale's name for this game. Any other key, or a
 * missing name, appends nothing.
 */
package app.ui

import android.text.SpannableStringBuilder

internal class GameNameReplacer(val game: String, val resolver: SupercellIdSession): (String, SpannableStringBuilder) -> Unit {

    override fun invoke(key: String, stringBuilder: SpannableStringBuilder) {
        val appended = if (key == "game") resolver.localeManager.getString(
            "game_name_${game}"
        ) else null
        if (appended != null) {
            stringBuilder.append(appended)
        }
    }
}
