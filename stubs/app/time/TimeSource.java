// Stand-in for the event-transport library's clock (here app.time.TimeSource; the library is not on
// the class path).
package app.time;

public interface TimeSource {
    long getTime();
}
