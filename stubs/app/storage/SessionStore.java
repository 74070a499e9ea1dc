// Stand-in for a part of the support desk SDK's chat controller (here app.storage.SessionStore; the SDK is not
// served). The chat controller only holds it.
package app.storage;

public class SessionStore {
}
