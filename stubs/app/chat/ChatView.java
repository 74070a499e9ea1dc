// Stand-in for the support desk SDK's webchat view contract (here app.chat.ChatView; the SDK is
// not served): what the chat tasks of app/chat tell the screen.
package app.chat;

public interface ChatView {
    void onWebchatLoaded();

    void onWebchatError();

    void finishChat();

    void refreshChat();
}
