/*
 * Collects the text keys and options for a confirmation dialog, and build writes them into a new
 * ConfirmDialog's argument Bundle under fixed string keys.
 */
package app.ui2

import android.os.Bundle

class AlertDialogBuilder(
        val titleKey: String,
        val okButtonKey: String?,
        val cancelButtonKey: String?
) {
    var textKey: String? = null
    var titleArgs: Pair<String, String>? = null

    /** [titleArgs] under the name some screens set it by. */
    var stringArgument: Pair<String, String>?
        get() = titleArgs
        set(value) {
            titleArgs = value
        }
    var textArgs: Pair<String, String>? = null
    var destructive = false

    /**
     * Any existing arguments Bundle is reused. Unset keys are stored as null entries. Each
     * argument pair becomes a two-element list, first then second, or null when unset.
     */
    fun build(): ConfirmDialog = ConfirmDialog().apply {
        val args = arguments ?: Bundle()
        args.putString("titleKey", titleKey)
        args.putString("textKey", textKey)
        args.putString("okButtonKey", okButtonKey)
        args.putString("cancelButtonKey", cancelButtonKey)
        args.putStringArrayList("titleStringKey", titleArgs?.let { arrayListOf(it.first, it.second) })
        args.putStringArrayList("textStringKey", textArgs?.let { arrayListOf(it.first, it.second) })
        args.putBoolean("destructiveKey", destructive)
        arguments = args
    }
}
