// Stand-in for the event-transport library's upload constraints (here app.scheduling.ConstraintFlag;
// the library is not on the class path), with the ones the project names.
package app.scheduling;

public enum ConstraintFlag {
    NETWORK_UNMETERED,
    DEVICE_IDLE
}
