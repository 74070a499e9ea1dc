// Stand-in for Play Core's asset-pack storage (com.google.android.play.core.assetpacks.b0_2, from
// Play Core 1.x, which is not served): the folders of downloaded asset packs, one per pack, each
// holding one folder per app version the pack was fetched for.
package com.google.android.play.core.assetpacks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class b0_2 {
    /** The app version now installed. */
    public interface AppVersion {
        int a();
    }

    private final File root;
    public final AppVersion b;

    public b0_2(File root, AppVersion appVersion) {
        this.root = root;
        this.b = appVersion;
    }

    /** The pack folders. */
    public List<File> j() {
        ArrayList<File> packs = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    packs.add(file);
                }
            }
        }
        return packs;
    }

    /** The highest app version a pack folder holds, or -1 when it holds none. */
    public static int d(File pack) {
        int version = -1;
        File[] files = pack.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    version = Math.max(version, Integer.parseInt(file.getName()));
                } catch (NumberFormatException notAVersion) {
                    // Not a version folder.
                }
            }
        }
        return version;
    }

    /** Deletes a file or a folder with all it holds. */
    public static boolean g(File file) {
        File[] files = file.listFiles();
        boolean deleted = true;
        if (files != null) {
            for (File child : files) {
                deleted &= g(child);
            }
        }
        return file.delete() && deleted;
    }
}
