// Stand-in for the support desk SDK's host of the chat screen (here app.host.ChatHost; the SDK is
// not served). HSMainActivity is the host; the chat screen calls it through this type.
package app.host;

public interface ChatHost {
}
