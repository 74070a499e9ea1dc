/*
 * Runnable that asks the shared id singleton to present the chat for chatId, with the app as
 * context. This constructor takes the id first, unlike the other present tasks.
 */
package app.bridge;

import com.sellerex.id.SupercellId;
import com.sellerex.titan.GameApp;

public final class PresentChatTask implements Runnable {
    public final GameApp app;
    public final String chatId;

    public PresentChatTask(String chatId, GameApp app) {
        this.chatId = chatId;
        this.app = app;
    }

    @Override
    public final void run() {
        String cid = this.chatId;
        GameApp ctx = this.app;
        SupercellId.INSTANCE.presentChat(ctx, cid);
    }
}
