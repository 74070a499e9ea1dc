package app.dorbevel.register

import app.image.replaceExpressions
import android.widget.TextView
internal class LocalizedTextFormatter {
	companion object {
		fun formatText(tv: TextView?, value: String?): CharSequence? {
			// Each expression found in value is expanded through
			// InstantGameTextAppender.appendText.
			return replaceExpressions(value, InstantGameTextAppender.Companion::appendText)
		}
	}
}
