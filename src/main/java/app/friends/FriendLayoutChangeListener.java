/*
 * On every re-layout of a friend row, posts a badge update that reads this listener's holder.
 */
package app.friends;

import android.view.View;

import app.chat.ChatUiRunnable;
import app.ui.ItemViewHolder;

/**
 * Keeps a friend row's Facebook badge on the circle round its Facebook icon: each time the row is
 * laid out again, ChatUiRunnable (kind 1) sets the badge's circle radius to half the icon's width.
 */
public final class FriendLayoutChangeListener implements View.OnLayoutChangeListener {
    public final ItemViewHolder holder;

    public FriendLayoutChangeListener(ItemViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posted instead of run at once, so the update happens after the current layout pass, when
        // the icon's new width is known. The position arguments are ignored.
        view.post(new ChatUiRunnable(this, 1));
    }
}
