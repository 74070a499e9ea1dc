/*
 * Turns a font key into an asset path, loads that Typeface once into the process-wide StaticCache
 * map, and applies it to the keyboard dialog's text field. Loading happens on whatever thread runs
 * this task. The final setTypeface is posted to the UI thread as a TypefaceApplyTask, so the view
 * is only touched there.
 */
package app.bridge;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.sellerex.titan.KeyboardDialog;
import com.sellerex.titan.VirtualKeyboardHandler;

import java.util.Map;

public final class FontLoadTask implements Runnable {
    public final KeyboardDialog dialog;

    public final String fontPath;

    public FontLoadTask(KeyboardDialog dialog, String fontPath) {
        this.dialog = dialog;
        this.fontPath = fontPath;
    }

    @Override
    public final void run() {
        // Get the actual font path from the mapping
        String resolvedPath = VirtualKeyboardHandler.getFontPath(fontPath);
        
        // Skip empty font paths
        if (resolvedPath != null && resolvedPath.trim().length() > 0) {
            // Use the cache if available
            Typeface cachedFont = null;
            Context context = dialog.activity;

            Map<String, Typeface> fontCache = StaticCache.entries;
            // The cache is keyed by the resolved path, so two keys that map to the same file share
            // one Typeface.
            if (fontCache.containsKey(resolvedPath)) {
                cachedFont = (Typeface) fontCache.get(resolvedPath);
            } else {
                AssetManager assets = context.getAssets();
                cachedFont = Typeface.createFromAsset(assets, resolvedPath);
                fontCache.put(resolvedPath, cachedFont);
            }

            // Apply the font on the UI thread
            if (cachedFont != null) {
                dialog.activity.runOnUiThread(new TypefaceApplyTask(this, cachedFont));
            }
        }
    }
}
