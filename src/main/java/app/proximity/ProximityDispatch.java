/*
 * Runnable posted by ProximitySensorListener that passes its flag to the camera manager's setTorch
 * on the handler's thread.
 */
package app.proximity;

public final class ProximityDispatch implements Runnable {
    public final ProximitySensorListener owner;
    public final boolean enabled;

    public ProximityDispatch(ProximitySensorListener owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        this.owner.callback.setTorch(this.enabled);
    }
}
