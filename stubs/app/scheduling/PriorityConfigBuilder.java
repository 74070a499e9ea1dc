// Stand-in for the event-transport library's per-priority upload settings builder (here
// app.scheduling.PriorityConfigBuilder; the library is not on the class path).
package app.scheduling;

import java.util.Set;

public final class PriorityConfigBuilder {
    /** The settings of one priority; nothing reads them here. */
    public static final class Value {
    }

    public Long delta;
    public Long maxAllowedDelay;
    public Set<ConstraintFlag> flags;

    public Value build() {
        if (delta == null || maxAllowedDelay == null || flags == null) {
            throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay and flags");
        }
        return new Value();
    }
}
