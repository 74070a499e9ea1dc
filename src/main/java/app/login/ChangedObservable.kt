package app.login

import java.util.Observable

// Marks itself changed before each notification so observers are always informed
class ChangedObservable : Observable() {
    /**
     * Only this no-argument overload marks the change; notifyObservers(arg) still needs setChanged
     * first.
     */
    override fun notifyObservers() {
        setChanged()
        super.notifyObservers()
    }
}
