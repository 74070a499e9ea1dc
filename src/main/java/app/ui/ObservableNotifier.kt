package app.ui

import java.util.Observable

/**
 * [Observable] that always marks itself as changed before notifying observers.
 *
 * Standard [Observable.notifyObservers] only notifies if [setChanged] was called.
 * This class calls [setChanged] automatically.
 */
public class ObservableNotifier : Observable() {
    /**
     * Only the no-argument overload is changed; notifyObservers(arg) still needs setChanged.
     */
    override fun notifyObservers() {
        setChanged()
        super.notifyObservers()
    }
}
