package app.dorbevel.register

import android.widget.TextView
import app.image.AssetViews

internal class LocalizedTextFormatter {
	companion object {
		fun formatText(tv: TextView?, value: String?): CharSequence? {
			// Each expression found in value is expanded through
			// InstantGameTextAppender.appendText.
			return AssetViews.replaceExpressions(value, InstantGameTextAppender.Companion::appendText)
		}
	}
}
