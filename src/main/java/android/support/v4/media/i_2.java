/*
 * Completion callback for a string task. A successful, non-null result is passed to the game's
 * push value queue with kind 0 and an empty third argument; any other outcome ends without effect.
 */
package android.support.v4.media;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.sellerex.titan.GameApp;

/**
 * Receives the push registration token that PushMessageService.requestToken asks for and queues it
 * for the game, as PushMessageService.onNewToken does with a new token. A failed request is dropped.
 */
public final class i_2 implements OnCompleteListener<String> {
    @Override
    public final void onComplete(Task<String> task) {
        // getResult is read only after isSuccessful, because on a failed task it throws instead of
        // returning.
        if (task.isSuccessful() && task.getResult() != null) {
            GameApp.queuePushNotificationValueUpdate(0, task.getResult(), "");
        }
    }
}
