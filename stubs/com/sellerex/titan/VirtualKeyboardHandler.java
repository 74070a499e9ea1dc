// Stand-in for the game engine's keyboard side (com.sellerex.titan.VirtualKeyboardHandler): the
// state the text-entry glue (KeyboardDialog, app/bridge keyboard tasks) shares with the engine, and
// the callbacks through which the engine hands text input to the game. The game side is native
// and not in the project, so the input callbacks drop what they get.
package com.sellerex.titan;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public final class VirtualKeyboardHandler {
    public static KeyboardDialog keyboardDialog;
    /** Set while the game wants the keyboard up. */
    public static boolean keyboardActive;
    /** Set while the soft keyboard is on screen. */
    public static boolean keyboardVisible;

    private VirtualKeyboardHandler() {
    }

    public static void inputTextChanged(String newText) {
    }

    public static void inputSelectionChanged(int start, int end) {
    }

    public static void inputOkPressed() {
    }

    public static void inputKeyboardDismissed() {
        keyboardVisible = false;
    }

    /** The engine names a font file in the assets for the text; the stand-in has none. */
    public static String getFontPath(String forText) {
        return null;
    }

    public static float getKeyboardSize(int screenHeight) {
        return KeyboardDialog.getKeyboardSize(screenHeight);
    }

    public static void showKeyboard() {
        KeyboardDialog dialog = keyboardDialog;
        if (dialog != null && dialog.textField != null) {
            InputMethodManager imm = (InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(dialog.textField, 0);
            }
            keyboardVisible = true;
        }
    }

    public static void updateUIFlags() {
        if (keyboardDialog != null) {
            keyboardDialog.updateUIFlags();
        }
    }
}
