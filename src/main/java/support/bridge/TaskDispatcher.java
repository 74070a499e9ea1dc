package support.bridge;

import kotlin.jvm.functions.Function0;
import app.notif.GameSession;
import event.GameEvent;

public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object payload;

    public TaskDispatcher(Object o, int i) {
        this.kind = i;
        this.payload = o;
    }

    @Override
    public final void run() {
        // Kind 0 expects a GameEvent payload; every other kind expects a Function0, or the cast
        // throws ClassCastException.
        switch (kind) {
            case 0:
                // payload is an event for the shared session
                GameSession.instance.eventBus().post((GameEvent) payload);
                return;
            default:
                ((Function0) payload).invoke();
                return;
        }
    }
}
