/*
 * Holds the title, message and click listener for an info box, with show and dismiss posting
 * InfoBoxShower or ViewRemovalTask to the GameApp UI thread.
 */
package com.sellerex.titan;

import android.view.View;
import android.widget.LinearLayout;

import app.bridge.ViewRemovalTask;
import app.bridge.InfoBoxShower;

public class ScInfoBox
{
    public String               title;
    public String               message;
    public View.OnClickListener clickListener;
    /**
     * Generated on the first construction and then shared by every instance.
     */
    public static int           viewId = -1;
    public LinearLayout layout;

    public ScInfoBox(String title, String message, View.OnClickListener onClickListener) {
        if (viewId == -1) {
            viewId = View.generateViewId();
        }
        layout = null;
        this.title = title;
        this.message = message;
        this.clickListener = onClickListener;
    }

    /**
     * The int argument is not used.
     */
    public static ScInfoBox make(String title, int i, String message, View.OnClickListener onClickListener) {
        return new ScInfoBox(title, message, onClickListener);
    }

    public void dismiss() {
        GameApp.getInstance().runOnUiThread(new ViewRemovalTask(this, 0));
    }

    public void show() {
        GameApp app = GameApp.getInstance();
        app.runOnUiThread(new InfoBoxShower(this, app));
    }
}
