/*
 * Forwards both change and invalidation events to the owner's notifyDelegateDataSetChanged, and
 * ignores them when owner is null.
 */
package ixratro

import android.database.DataSetObserver

class DelegateDataObserver(
    val owner: IxraTroAdapter?
) : DataSetObserver() {

    override fun onChanged() {
        owner?.notifyDelegateDataSetChanged()
    }

    override fun onInvalidated() {
        onChanged()
    }

}
