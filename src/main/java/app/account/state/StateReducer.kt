package app.account.state

import app.loader.LifecycleLoaderManager

internal abstract class StateReducer : Transform {
    abstract fun getValue(t: Any?): Float
    abstract fun setValue(t: Any?, newValue: Float)
    companion object {
        @JvmStatic
        fun of(owner: androidx.lifecycle.LifecycleOwner): LifecycleLoaderManager {
            return LifecycleLoaderManager(owner, (owner as androidx.lifecycle.ViewModelStoreOwner).viewModelStore)
        }
    }
}
