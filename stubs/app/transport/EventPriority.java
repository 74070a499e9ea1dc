// Stand-in for the event-transport library's event priorities (here app.transport.EventPriority;
// the library is not on the class path).
package app.transport;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
