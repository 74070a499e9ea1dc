/*
 * Runnable that does one of three unrelated UI jobs by taskType, and each job casts payload to a
 * different type. Type 0 reports a webchat error to the controller's view, 1 sizes a friend row's
 * exclamation-mark circle to its icon, and any other value hides the keyboard.
 */
package app.chat;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sellerex.id.R;
import com.sellerex.id.ui.MainActivity;

import app.friends.FriendLayoutChangeListener;
import app.onboarding.NicknameFocusListener;
import app.ui2.ActivityUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ChatUiRunnable implements Runnable {
    public final int taskType;
    public final Object payload;

    public ChatUiRunnable(Object payload, int taskType) {
        this.taskType = taskType;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                // Payload must be a ChatController, and nothing happens if its view was collected.
                ChatView chatView = (ChatView) ((ChatController) this.payload).viewRef.get();
                if (chatView != null) {
                    chatView.onWebchatError();
                    return;
                }
                return;
            case 1:
                ImageView imageView = (ImageView) ((FriendLayoutChangeListener) this.payload).holder.getContainerView().findViewById(R.id.friendFbExclamationMark);
                // Each lookup throws at once if the id is missing from the holder's container
                // view.
                Intrinsics.checkNotNullExpressionValue(imageView, "containerView.friendFbExclamationMark");
                ImageView iconView = (ImageView) ((FriendLayoutChangeListener) this.payload).holder.getContainerView().findViewById(R.id.friendFbIcon);
                Intrinsics.checkNotNullExpressionValue(iconView, "containerView.friendFbIcon");
                // Places the exclamation mark on a circle of half the icon's width.
                int width = iconView.getWidth() / 2;
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                // Params of any other type become null, so the radius is only written into
                // constraint-layout params.
                if (!(layoutParams instanceof ConstraintLayout.LayoutParams)) {
                    layoutParams = null;
                }
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) layoutParams;
                // For example, a 48 px icon gives radius 24. A later run at the same width finds
                // the radius already 24 and returns without requesting layout.
                if (layoutParams2 == null || width != layoutParams2.circleRadius) {
                    if (layoutParams2 != null) {
                        layoutParams2.circleRadius = width;
                    }
                    imageView.setLayoutParams(layoutParams2);
                    imageView.getParent().requestLayout();
                    return;
                }
                return;
            default:
                // Payload must be a NicknameFocusListener, and nothing happens when its fragment
                // yields no MainActivity.
                MainActivity activity = ActivityUtilsKt.getMainActivity(((NicknameFocusListener) this.payload).fragment);
                if (activity != null) {
                    ActivityUtilsKt.hideKeyboard(activity);
                    return;
                }
                return;
        }
    }
}
