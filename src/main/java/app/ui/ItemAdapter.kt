/*
 * List adapter whose rows are Overlappable items, where each item's priority serves both as its
 * view type and as the layout inflated for it. Bound holders that have a change listener are
 * registered on a shared notifier so refreshAll can reach all of them, and recycling removes them
 * again.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ItemAdapter(data: List<Overlappable>) : RecyclerView.Adapter<ItemViewHolder>() {
    var items: List<Overlappable>
    private val observable = ObservableNotifier()

    init {
        this.items = data
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].priority

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        holder.bindItem(item)
        onBindItem(holder, position, item)

        // The listener must already be set, for example in onBindItem, for the holder to register;
        // Observable ignores a holder that was already added.
        if (holder.onChangeListener != null) {
            observable.addObserver(holder)
        }
    }

    override fun onViewRecycled(holder: ItemViewHolder) {
        holder.onChangeListener = null
        observable.deleteObserver(holder)
    }

    internal fun refreshAll() {
        observable.notifyObservers()
    }

    protected open fun onBindItem(holder: ItemViewHolder, position: Int, item: Overlappable) {
    }
}
