// Stand-in for a part of the support desk SDK's chat controller (here app.sync.ChatSyncFactory; the SDK is not
// served). The chat controller only holds it.
package app.sync;

public class ChatSyncFactory {
}
