// Stand-in for the event-transport library's per-priority upload settings builder (here
// app.scheduling.PriorityConfigBuilder; the library is not on the class path).
package app.scheduling;

import java.util.Set;

public final class PriorityConfigBuilder {
    /** The settings of one priority: the upload delay, its cap and the constraints, in ms. */
    public static final class Value {
        public final long delta;
        public final long maxAllowedDelay;
        public final Set<ConstraintFlag> flags;

        Value(long delta, long maxAllowedDelay, Set<ConstraintFlag> flags) {
            this.delta = delta;
            this.maxAllowedDelay = maxAllowedDelay;
            this.flags = flags;
        }
    }

    public Long delta;
    public Long maxAllowedDelay;
    public Set<ConstraintFlag> flags;

    public Value build() {
        if (delta == null || maxAllowedDelay == null || flags == null) {
            throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay and flags");
        }
        return new Value(delta, maxAllowedDelay, flags);
    }
}
