// Stand-in for the support desk SDK's webchat screen (here app.chat.ChatFragment; the SDK is not
// served): the web view, its host and the keyboard state the tasks of app/chat read and set.
package app.chat;

import androidx.fragment.app.Fragment;

import app.host.ChatHost;

import com.helpshift.views.HSWebView;

public class ChatFragment extends Fragment {
    public HSWebView webView;
    public ChatHost host;
    public boolean keyboardVisible;

    /** Called when the keyboard comes up or goes down; the stand-in has no page to tell. */
    public void onKeyboardVisibilityChanged(boolean visible) {
    }
}
