// Stand-in for the support desk SDK's event type (here event.GameEvent; the SDK is not served):
// what is posted on the session's event bus.
package event;

public interface GameEvent {
}
