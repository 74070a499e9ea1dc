/*
 * A full-screen dialog holds a single-line text field and an action button, so text can be typed
 * through the soft keyboard. Static fields tie it to its callers. The constructor records the
 * newest instance as activeDialog, and onCreate applies the text, filters and IME options staged
 * before creation. onStop drops the active reference. getKeyboardSize and setImeOptions act on
 * whichever dialog is active, and fall back to a zero height or a stored value when none is.
 */
package com.sellerex.titan;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.bridge.DialogOkClickListener;
import app.bridge.DialogTouchForwarder;
import app.bridge.ImeAwareEditText;
import app.bridge.KeyEventRelativeLayout;

import java.util.concurrent.atomic.AtomicInteger;

public class KeyboardDialog extends Dialog {
    /**
     * Reused buffer filled by getKeyboardSize, so no new Rect is made per call.
     */
    public static final Rect visibleFrame = new Rect();
    /**
     * Counter for the view-id loop in onCreate on API levels below 17.
     */
    public static final AtomicInteger viewIdCounter = new AtomicInteger(1);
    public static int imeOptions;
    /**
     * Set by the constructor and cleared by onStop; the static helpers read it to reach the live
     * text field.
     */
    public static KeyboardDialog activeDialog = null;
    /**
     * Text and filters staged before the dialog exists; onCreate applies each once and then sets
     * it back to null.
     */
    public static String pendingText = null;
    public static InputFilter[] pendingFilters = null;
    public final Button actionButton;
    public final GameApp activity;
    public final KeyEventRelativeLayout rootLayout;
    public final int screenWidth;
    public final ImeAwareEditText textField;
    public Typeface typeface;

    public KeyboardDialog(GameApp gameApp) {
        super(gameApp, R.style.KeyboardDialog);
        activity = gameApp;
        requestWindowFeature(1);
        textField = new ImeAwareEditText(gameApp);
        actionButton = new Button(gameApp);
        rootLayout = new KeyEventRelativeLayout(gameApp);
        Point point = new Point();
        gameApp.getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        activeDialog = this;
    }

    /**
     * Rounds to the nearest pixel using the system display density, e.g. 16 dp at density 2.625
     * gives 42.0 + 0.5, truncated to 42.
     */
    public static int dpToPx(int dp) {
        GameApp.getInstance().getResources();
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Returns 0 unless the keyboard is flagged visible and an active dialog has a field. Otherwise
     * it returns the height hidden outside the visible frame plus the field's own height, e.g.
     * screen 1920, frame 1200 tall, field 100 gives 1920 - 1200 + 100 = 820. A negative result is
     * clamped to 0.
     */
    public static float getKeyboardSize(int screenHeight) {
        float f1 = 0.0F;
        float f2;
        if (VirtualKeyboardHandler.keyboardVisible && activeDialog != null && activeDialog.textField != null) {
            activeDialog.textField.getWindowVisibleDisplayFrame(visibleFrame);
            f2 = screenHeight - (visibleFrame.bottom - visibleFrame.top) + activeDialog.textField.getHeight();
            if (f2 >= 0.0F) {
                f1 = f2;
            }
            f2 = f1;
        } else {
            f2 = f1;
        }
        return f2;
    }

    /**
     * Kept statically so a dialog created later picks it up in onCreate, and pushed to the live
     * field at once if there is one.
     */
    public static void setImeOptions(int options) {
        imeOptions = options;
        if (activeDialog != null && activeDialog.textField != null) {
            activeDialog.textField.setImeOptions(options);
        }
    }

    public void updateUIFlags() {
        Window window = getWindow();
        window.clearFlags(2);
        // Transparent background and match-parent size let the content fill the whole screen.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(134217728, 134217728);
            window.setFlags(67108864, 67108864);
        }

        window.setFlags(1024, 1024);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saves the field's default typeface before other settings are applied.
        typeface = textField.getTypeface();
        textField.setFocusable(true);
        textField.setInputType(65537);
        textField.setSingleLine();
        rootLayout.setOnTouchListener(new DialogTouchForwarder(this));
        if (Build.VERSION.SDK_INT < 17) {
            Button actionButton = this.actionButton;
            AtomicInteger viewIdCounter = KeyboardDialog.viewIdCounter;

            // Same id allocation as View.generateViewId(), which older APIs lack
            int oldViewId;
            int newViewId;
            // If another thread moves the counter between get and compareAndSet, the loop retries,
            // so no two callers receive the same id.
            do {
                oldViewId = viewIdCounter.get();
                newViewId = oldViewId + 1;
                if (newViewId > 16777215) {
                    newViewId = 1;
                }
            } while (!viewIdCounter.compareAndSet(oldViewId, newViewId));

            actionButton.setId(oldViewId);
        } else {
            actionButton.setId(View.generateViewId());
        }
        actionButton.setOnClickListener(new DialogOkClickListener(this));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        rootLayout.addView(actionButton);
        rootLayout.addView(textField);
        // Both children are added before setContentView, so the layout is complete when attached.
        rootLayout.setFitsSystemWindows(true);
        setContentView(rootLayout, params);
        if (pendingText != null) {
            textField.setText(pendingText);
            pendingText = null;
        }

        if (pendingFilters != null) {
            textField.setFilters(pendingFilters);
            pendingFilters = null;
        }

        // Applied on every creation, unlike the pending text and filters, because imeOptions is
        // never cleared.
        textField.setImeOptions(imeOptions);
        updateUIFlags();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // With activeDialog null, getKeyboardSize returns 0 and setImeOptions only stores its
        // value until another dialog is built.
        pendingText = null;
        activeDialog = null;
    }
}
