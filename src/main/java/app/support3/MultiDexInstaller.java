/*
 * Groups several services behind one stateless singleton. For class loading, it appends native
 * library directories and their path elements to a loader's path list by reflection, and hands dex
 * extraction to o4_2.e. For drawing, it reads a bitmap's one-pixel marker border, or explicit
 * edges, into stretch regions and padding and serializes them into a NinePatchDrawable chunk. It
 * also classifies text direction for IdFileStore and maps accepted friend requests to events.
 */
package app.support3;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import androidx.appcompat.widget.o4_2;

import app.account.FriendEvent;
import app.account.NotificationArgs;
import app.crypto.AppUtils;
import dexloader.ClassLoaderPatcher;
import dexloader.DexLoadException;
import dexloader.DexElementMaker;
import dexloader.ElementMaker;
import dexloader.ExceptionAppender;
import dexloader.FieldAccessor;
import dexloader.ReflectionUtil;
import dexloader.ZipExtractionHandler;
import app.event.FriendMapper;
import lock.ExtractionLock;
import app.shadow.Bounds;
import app.shadow.NinePatchData;

import com.sellerex.id.IdFriend;
import com.sellerex.websocket.proxy.protocol.notifications.friends.Friend;
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestAccepted;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class MultiDexInstaller implements TextDirectionDetector, ClassLoaderPatcher {

    /**
     * Shared instance used by FileStores and as the ClassLoaderPatcher and TextDirectionDetector;
     * the class has no instance fields.
     */
    public static final MultiDexInstaller INSTANCE = new MultiDexInstaller();

    @Override
    public boolean performExtraction(ClassLoader loader, File sourceFile, File destDir, boolean force) {
        return extractDex(loader, sourceFile, destDir, force);
    }

    /**
     * A fresh AppUtils serves as the ElementMaker that builds path elements for the added
     * directories.
     */
    @Override
    public void installExtraDexes(ClassLoader loader, HashSet<File> secondaryDexes) {
        installSecondaryDexes(loader, secondaryDexes, new AppUtils());
    }

    /**
     * Registers the parent directories of the given files, not the files themselves, as native
     * library directories. The directory list is updated first under the ExtractionLock class
     * monitor, and then matching path elements are built and appended under the same monitor. An
     * empty set returns before any reflection.
     */
    public static void installSecondaryDexes(ClassLoader loader, HashSet<File> files, ElementMaker elementMaker) {
        if (files.isEmpty()) {
            return;
        }

        // Add nativeLibDirs to Java's native directories before adding elements to pathList
        Set<File> fileSet = new HashSet<>();

        // Files sharing a folder collapse to one entry; /a/one, /a/two and /b/three give {/a, /b}.
        for (File file : files) {
            fileSet.add(file.getParentFile());
        }

        // Both reflected fields below are read from the object o4_2.d returns for this loader.
        Object pathList = o4_2.d(loader);
        Field field = ReflectionUtil.findField(pathList, "nativeLibraryDirectories");
        FieldAccessor<List> nativeLibraryDirectories = new FieldAccessor<>(pathList, field, List.class);

        // Read, filter and write happen in one block so other code holding this lock can't
        // interleave. Removing known directories also shrinks fileSet, so only directories new to
        // the loader get path elements below: if /a is already listed, only /b is appended and
        // built.
        synchronized (ExtractionLock.class) {
            // Copy already loaded values
            List<File> originalDirectories = new ArrayList<>(nativeLibraryDirectories.get());

            // Remove anything we try to re-add
            fileSet.removeAll(originalDirectories);

            originalDirectories.addAll(fileSet);
            // The field receives a new list; the list object it held before is not modified.
            nativeLibraryDirectories.set(originalDirectories);
        }

        // Build path elements for the new native library directories
        ArrayList<IOException> suppressedExceptions = new ArrayList<>();
        // Called outside the lock with only the filtered directories; failures may be reported by
        // adding IOExceptions to the supplied list.
        Object[] arr = elementMaker.makePathElements(pathList, new ArrayList<>(fileSet), suppressedExceptions);

        // Any reported failure aborts before merging, throwing one DexLoadException that carries
        // every collected IOException through ExceptionAppender.
        if (!suppressedExceptions.isEmpty()) {
            DexLoadException dexLoadException = new DexLoadException("Error in makePathElements");

            for (IOException suppressedException : suppressedExceptions) {
                ExceptionAppender.append(dexLoadException, suppressedException);
            }

            throw dexLoadException;
        }

        synchronized (ExtractionLock.class) {
            // Written under the same lock as the directory list. New elements follow the existing ones.
            Object[] existing = (Object[]) ReflectionUtil.getFieldAccessor(pathList, Object.class, "nativeLibraryPathElements").get();
            // With 3 existing and 1 new element the result has 4 slots, the new element at index
            // 3.
            Object[] merged = Arrays.copyOf(existing, existing.length + arr.length);
            System.arraycopy(arr, 0, merged, existing.length, arr.length);
            ReflectionUtil.getFieldAccessor(pathList, Object.class, "nativeLibraryPathElements").set(merged);
        }
    }

    /**
     * The result of o4_2.e is returned unchanged; this method adds only the PATH_LIST maker, the
     * "zip" label and a new ZipExtractionHandler.
     */
    public static boolean extractDex(ClassLoader loader, File sourceFile, File destDir, boolean force) {
        ZipExtractionHandler extractionHandler = new ZipExtractionHandler();
        return o4_2.e(loader, sourceFile, destDir, force, DexElementMaker.PATH_LIST, "zip", extractionHandler);
    }

    /**
     * Top-row markers give horizontal stretch regions, left-column markers vertical ones, and
     * bottom-row and right-column markers give the padding. The border is then cropped and the
     * result passed to buildNinePatchDrawable. Corner pixels are never read, and all coordinates
     * are shifted by one into the cropped image.
     */
    public static NinePatchDrawable createNinePatch(Resources resources, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bounds bounds;

        List<Bounds> list2 = new ArrayList<>();

        int start = -1;
        int endHorizontal = -1;
        int startHorizontal = -1;

        int right = width - 1;
        for (int i = 1; i < right; i++) {
            // A marker is a pixel exactly equal to -16777216 (Color.BLACK); any other value,
            // including translucent black, counts as unmarked.
            if (bitmap.getPixel(i, 0) == -16777216) {
                if (start == -1) {
                    // Stored as i - 1, the column in the cropped bitmap.
                    start = i - 1;
                }
            } else if (start != -1) {
                // The end is exclusive in cropped coordinates: with markers at x = 3..5, start is
                // 2 and the run closes at i = 6 as Bounds(2, 5).
                list2.add(new Bounds(start, i - 1));
                start = -1;
            }

            // Only the first and last bottom-row markers matter; gaps between them are ignored.
            if (bitmap.getPixel(i, height - 1) == -16777216) {
                if (startHorizontal == -1) {
                    startHorizontal = i - 1;
                }
                endHorizontal = i + 1;
            }
        }

        // A run reaching the last inner pixel ends at width - 2, the cropped width.
        if (start != -1) {
            list2.add(new Bounds(start, width - 2));
        }

        // Padding is stored as distances: with width 10 and bottom markers at x = 2..7,
        // startHorizontal is 1 and endHorizontal 8, giving left 1 and right 9 - 8 = 1. No markers
        // means zero padding.
        if (startHorizontal == -1 || endHorizontal == -1) {
            bounds = new Bounds(0, 0);
        } else {
            bounds = new Bounds(startHorizontal, right - endHorizontal);
        }

        List<Bounds> list = new ArrayList<>();
        start = -1;
        int startVertical = -1;
        int endVertical = -1;

        int bottom = height - 1;
        // Same scan down the rows: the left column gives vertical stretch regions, the right
        // column the top and bottom padding.
        for (int i = 1; i < bottom; i++) {
            if (bitmap.getPixel(0, i) == -16777216) {
                if (start == -1) {
                    start = i - 1;
                }
            } else if (start != -1) {
                list.add(new Bounds(start, i - 1));
                start = -1;
            }

            if (bitmap.getPixel(right, i) == -16777216) {
                if (startVertical == -1) {
                    startVertical = i - 1;
                }
                endVertical = i + 1;
            }
        }

        if (start != -1) {
            list.add(new Bounds(start, height - 2));
        }

        Bounds bounds2;
        if (startVertical == -1 || endVertical == -1) {
            bounds2 = new Bounds(0, 0);
        } else {
            bounds2 = new Bounds(startVertical, bottom - endVertical);
        }

        // Rect fields here hold left, top, right and bottom padding amounts, not coordinates.
        Rect rect = new Rect(bounds.from, bounds2.from, bounds.to, bounds2.to);
        NinePatchData ninePatchData = new NinePatchData(list2, list, rect);
        // Cuts one pixel from every side, so both dimensions must be at least 3.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
        Intrinsics.checkNotNullExpressionValue(croppedBitmap, "Bitmap.createBitmap(bitm\u20261, width - 2, height - 2)");
        return buildNinePatchDrawable(resources, croppedBitmap, ninePatchData);
    }

    /**
     * Unlike createNinePatch, the bitmap is used uncropped, the bounds are taken as given and
     * padding is zero from an empty Rect.
     */
    public static NinePatchDrawable createNinePatchFromEdges(Resources resources, Bitmap bitmap, int startX, int startY, int endX, int endY) {
        // Create a ninepatch with a single horizontal and a single vertical stretch region.
        List<Bounds> list = java.util.Collections.singletonList(new Bounds(startX, endX));
        List<Bounds> list2 = java.util.Collections.singletonList(new Bounds(startY, endY));
        Rect rect = new Rect();
        NinePatchData ninePatchData = new NinePatchData(list, list2, rect);
        return buildNinePatchDrawable(resources, bitmap, ninePatchData);
    }

    /**
     * Chunk size is exact: 4 header bytes plus seven ints make 32, each Bounds adds two ints (8
     * bytes) and the nine color ints add 36. One region per axis gives 32 + 8 + 8 + 36 = 84 bytes.
     */
    public static NinePatchDrawable buildNinePatchDrawable(Resources resources, Bitmap bitmap, NinePatchData ninePatchData) {
        // Serialized nine-patch chunk: header, padding, stretch regions and region colors.
        int size = 32 + (ninePatchData.stretchablePatchesX.size() * 8);
        int length = size + (ninePatchData.stretchablePatchesY.size() * 8) + 36;

        // Ints are written in the device's native byte order instead of ByteBuffer's big-endian
        // default.
        ByteBuffer byteBuffer = ByteBuffer.allocate(length).order(ByteOrder.nativeOrder());

        byteBuffer.put((byte) 1);
        // Each count is the number of ints written for that axis, two per region; stored in a
        // byte, it fits only up to 63 regions per axis.
        byteBuffer.put((byte) (ninePatchData.stretchablePatchesX.size() * 2));
        byteBuffer.put((byte) (ninePatchData.stretchablePatchesY.size() * 2));
        // Equals the number of color ints written at the end.
        byteBuffer.put((byte) 9);
        // These two zeros and the one after the padding fill the remaining slots of the 32-byte
        // header.
        byteBuffer.putInt(0);
        byteBuffer.putInt(0);

        // Padding goes in left, right, top, bottom order, unlike Rect's left, top, right, bottom
        // field order.
        byteBuffer.putInt(ninePatchData.contentArea.left);
        byteBuffer.putInt(ninePatchData.contentArea.right);
        byteBuffer.putInt(ninePatchData.contentArea.top);
        byteBuffer.putInt(ninePatchData.contentArea.bottom);

        byteBuffer.putInt(0);

        for (Bounds bounds : ninePatchData.stretchablePatchesX) {
            byteBuffer.putInt(bounds.from);
            byteBuffer.putInt(bounds.to);
        }

        for (Bounds bounds : ninePatchData.stretchablePatchesY) {
            byteBuffer.putInt(bounds.from);
            byteBuffer.putInt(bounds.to);
        }

        // Nine color entries, each 0x1, matching the count byte 9 in the header.
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);
        byteBuffer.putInt(0x1);

        // The same contentArea doubles as the drawable's padding Rect.
        return new NinePatchDrawable(resources, bitmap, byteBuffer.array(), ninePatchData.contentArea, null);
    }

    // Returns 0 for right-to-left, 1 for left-to-right and 2 when no strong direction was found.
    @Override
    public int getDirection(CharSequence text, int index) {
        // Reads only the first index characters and stops at the first one that sets a strong
        // direction; index 0 returns 2.
        int lastDirection = 2;
        for (int i = 0; i < 0 + index && lastDirection == 2; ++i) {
            int b = Character.getDirectionality(text.charAt(i));
            PersistentIdFileStore tmp = FileStores.NON_PERSISTENT;
            // Bidi classes 0 and 14/15 (left-to-right embedding and override) give 1, and 1, 2 and
            // 16/17 give 0. Anything else is neutral and scanning continues: for "12ab" the digits
            // leave 2 and 'a' yields 1.
            if (b == 0) {
                lastDirection = 1;
            } else if (b == 1 || b == 2) {
                lastDirection = 0;
            } else {
                switch (b) {
                    case 14:
                    case 15: {
                        lastDirection = 1;
                        break;
                    }
                    case 16:
                    case 17: {
                        lastDirection = 0;
                        break;
                    }
                    default: {
                        lastDirection = 2;
                        break;
                    }
                }
            }
        }
        return lastDirection;
    }

    /**
     * Returns null when FriendMapper yields no IdFriend; a null requestee fails the Kotlin
     * not-null check before mapping.
     */
    public static FriendEvent toFriendRequestResult(NotificationFriendRequestAccepted message, NotificationArgs args) {
        Friend requestee = message.getRequestee();
        Intrinsics.checkNotNullExpressionValue(requestee, "message.requestee");
        IdFriend idFriend = FriendMapper.INSTANCE.toIdFriend(requestee);
        if (idFriend != null) {
            return new FriendEvent(idFriend, args);
        }
        return null;
    }
}
