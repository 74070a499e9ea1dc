/*
 * Base for stores that keep named byte assets under a fixed folder in the app cache directory,
 * split by a subclass-chosen subdirectory. writeAsset resolves the path through getAssetFile and
 * getCacheDir, creates missing parent folders and writes with FileWriter. The same owner object
 * also serves isRtlText, which asks it for a direction and otherwise falls back on isPersistent().
 */
package app.support3;

import android.content.Context;

import app.io.FileWriter;

import java.io.File;
import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;

public abstract class IdFileStore {

    /**
     * Typed Object because it holds either a MultiDexInstaller or a Context. getAssetFile needs a
     * Context owner, and isRtlText needs a TextDirectionDetector or null, because each casts it.
     */
    public final Object owner;

    public IdFileStore(MultiDexInstaller owner) {
        this.owner = owner;
    }

    public IdFileStore(Context owner) {
        this.owner = owner;
    }

    public abstract boolean isPersistent();

    public abstract String getSubdirectory();

    /**
     * Returns null when the context has no cache directory, otherwise
     * cache/fixed-folder/subdirectory; nothing is created on disk.
     */
    public final File getCacheDir(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        File directory = context.getCacheDir();
        File file = null;
        if (directory != null) {
            file = new File(directory, "supercellid");
        }
        if (file != null) {
            file = new File(file, getSubdirectory());
        }
        return file;
    }

    public final File getAssetFile(String assetName) {
        Intrinsics.checkNotNullParameter(assetName, "assetName");
        File file = getCacheDir((Context) this.owner);
        if (file != null) {
            return new File(file, assetName);
        }
        return null;
    }


    /**
     * Requires 0 <= count <= text.length(). Direction 0 gives true and 1 gives false; 2, or a null
     * owner, falls back to isPersistent(). With MultiDexInstaller as owner, "abc" with count 3
     * yields 1, so false.
     */
    public final boolean isRtlText(CharSequence text, int count) {
        if (text == null || count < 0 || text.length() - count < 0) {
            throw new IllegalArgumentException();
        }
        TextDirectionDetector detector = (TextDirectionDetector) this.owner;
        if (detector == null) {
            return isPersistent();
        }
        int direction = detector.getDirection(text, count);
        if (direction != 0) {
            return direction != 1 ? isPersistent() : false;
        }
        return true;
    }

    /**
     * Returns false when there is no cache directory or the parent folders can't be made. On an
     * IOException the partial file is deleted before returning false.
     */
    public final boolean writeAsset(String assetName, byte[] data) {
        Intrinsics.checkNotNullParameter(assetName, "assetName");
        Intrinsics.checkNotNullParameter(data, "data");
        File assetFile = getAssetFile(assetName);
        if (assetFile == null) {
            return false;
        }
        File parentFile = assetFile.getParentFile();
        if (parentFile == null || (!parentFile.isDirectory() && !parentFile.mkdirs())) {
            return false;
        }
        try {
            FileWriter.write(assetFile, data);
            return true;
        } catch (IOException ex) {
            assetFile.delete();
            ex.getMessage();
            return false;
        }
    }
}
