package app.dorbevel.register

import app.image.replaceExpressions
import android.widget.TextView
internal class LocalizedTextFormatter {
	companion object {
		/** [formatText] as the text binder that setTextKey takes. */
		val INSTANCE: (TextView, String) -> Any? = ::formatText

		fun formatText(tv: TextView?, value: String?): CharSequence? {
			// Each expression found in value is expanded through
			// InstantGameTextAppender.appendText.
			return replaceExpressions(value ?: "", InstantGameTextAppender.Companion::appendText)
		}
	}
}
