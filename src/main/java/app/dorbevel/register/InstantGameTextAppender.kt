/*
 * Expression callback for replaceExpressions. The group "game" appends the configured localized
 * instant-game name, and any other group is appended in bold. Arguments that are not a String and
 * a SpannableStringBuilder make the casts throw.
 */
package app.dorbevel.register

import android.text.SpannableStringBuilder
import com.sellerex.id.SupercellId
import app.image.bold
internal class InstantGameTextAppender {

    companion object {
        fun appendText(group: Any?,outputBuffer: Any?) {
            val actualGroup = group as String
            val actualOutputBuffer = outputBuffer as SpannableStringBuilder
            when (actualGroup) {
                "game" ->
                    actualOutputBuffer.append(SupercellId.sharedServices.configuration.instantGameLocalizedName)
                else ->
                    actualOutputBuffer.append(bold(actualGroup))
            }
        }
    }
}
