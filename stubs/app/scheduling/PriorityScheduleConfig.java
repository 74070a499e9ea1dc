// Stand-in for the event-transport library's upload schedule (here app.scheduling.PriorityScheduleConfig;
// the library is not on the class path): the clock and the settings of each priority.
package app.scheduling;

import java.util.Map;

import app.time.TimeSource;
import app.transport.EventPriority;

public final class PriorityScheduleConfig {
    public PriorityScheduleConfig(TimeSource clock, Map<EventPriority, PriorityConfigBuilder.Value> values) {
    }
}
