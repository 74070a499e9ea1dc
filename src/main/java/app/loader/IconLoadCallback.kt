package app.loader

import androidx.recyclerview.widget.RecyclerView

/**
 * A pending icon load for a list: IconResizeLambda reads the [adapter] to scale the loaded icon
 * with the adapter's context.
 */
open class IconLoadCallback(val adapter: RecyclerView.Adapter<*>)
