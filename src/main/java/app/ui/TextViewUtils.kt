/*
 * Reports all-caps state: the platform getter from API 28, otherwise a class-name match on the
 * transformation method, where null counts as false.
 */
package app.ui

import android.os.Build
import android.widget.TextView

internal object TextViewUtils {

    @JvmStatic
    internal fun isAllCaps(textView: TextView): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            textView.isAllCaps
        else
            textView.transformationMethod?.javaClass?.canonicalName == "android.text.method.AllCapsTransformationMethod"
}
