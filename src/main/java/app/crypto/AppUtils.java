/*
 * Static helpers with no shared fields; only addDropShadow touches shared state, the process-wide
 * ShadowCache. That method draws one radial-gradient bitmap per distinct shadow key, cuts it into
 * a nine-patch and wraps the view's current background in a ShadowDrawable, so it expects a view
 * that already has a background. The hex pair round-trips: hexToBytes reverses bytesToHex, which
 * always emits lowercase. hasCameraPermission routes any failure, checked or not, through
 * sneakyThrow, so callers see it unwrapped and undeclared.
 */
package app.crypto;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import app.account.AccountEvent;
import app.account.NotificationArgs;
import dexloader.ElementMaker;
import dexloader.ReflectionUtil;
import app.support3.MultiDexInstaller;
import app.shadow.ShadowCache;
import app.shadow.ShadowDetails2;
import app.shadow.ShadowDrawable;
import app.shadow.ShadowShape;

import com.sellerex.websocket.proxy.protocol.common.IdSocialAccount;
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRemoved;

import androidx.core.view.ViewCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppUtils implements ElementMaker {
    /**
     * Bits of defaults: 1 color, 2 size, 4 offset, 8 radius, 16 shape. Sizes are scaled by
     * com.android.billingclient.api.DisplayDensity.scale.
     */
    public static void addDropShadow(View view, int color, float size, float offset, float radius, ShadowShape shape, int defaults) {
        // each set bit of defaults replaces the matching argument with its default value
        if ((defaults & 1) != 0) {
            color = 335544320;
        }
        if ((defaults & 2) != 0) {
            // Default geometry scales with DisplayDensity.scale: at a scale of 2 the defaults
            // become size 16, offset 6 and radius 24.
            size = 8 * com.android.billingclient.api.DisplayDensity.scale;
        }
        if ((defaults & 4) != 0) {
            offset = 3 * com.android.billingclient.api.DisplayDensity.scale;
        }
        if ((defaults & 8) != 0) {
            radius = 12 * com.android.billingclient.api.DisplayDensity.scale;
        }
        if ((defaults & 16) != 0) {
            shape = ShadowShape.FULL;
        }
        ShadowShape resolvedShape = shape;
        Intrinsics.checkNotNullParameter(view, "$this$addDropShadow");
        Intrinsics.checkNotNullParameter(resolvedShape, "shape");
        // The blurred spread is 1.4 times the requested size; with size 8 it is 11.2, which drives
        // both the bitmap dimensions and the insets below.
        float blurSize = 1.4f * size;
        ShadowCache lock = ShadowCache.INSTANCE;
        Resources resources = view.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        // Offset is left out of the key because it only affects the insets, so shadows that differ
        // only in offset share one bitmap.
        ShadowDetails2 key = new ShadowDetails2(color, blurSize, radius, resolvedShape);
        Map cache = ShadowCache.INSTANCE.getCache();
        // shadow bitmaps are shared and created once per key
        if (!cache.containsKey(key)) {
            // Checking again inside the lock keeps two racing threads from both drawing and
            // storing a bitmap for the same key.
            synchronized (lock) {
                if (!cache.containsKey(key)) {
                    // inner is the radius of the solid core and outer the full radius; with radius
                    // 12 and blur 11.2, inner = 12 - 5.6 = 6.4 and outer = 17.6, while a blur
                    // wider than twice the radius clamps inner to 0.
                    float inner = Math.max(0.0f, radius - blurSize / 2.0f);
                    float outer = blurSize + inner;
                    int width = androidx.lifecycle.q0_2.i(outer) * 2;
                    int ordinal = resolvedShape.ordinal();
                    int height;
                    // Height depends on the shape ordinal: 0 and 2 keep half the circle plus one
                    // row, 1 keeps a two-row strip, 3 keeps the square, and any other ordinal
                    // throws.
                    if (ordinal != 0) {
                        if (ordinal == 1) {
                            height = 2;
                        } else if (ordinal != 2) {
                            if (ordinal != 3) {
                                throw new NoWhenBranchMatchedException();
                            }
                            height = width;
                        } else {
                            height = width / 2 + 1;
                        }
                    } else {
                        height = width / 2 + 1;
                    }
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    float centerX = width / 2.0f;
                    int shapeOrdinal = resolvedShape.ordinal();
                    float centerY;
                    // The gradient centre sits on the bottom row for ordinal 0 (upper half drawn),
                    // on row 1 for ordinal 2 (lower half drawn) and mid-height for ordinals 1 and
                    // 3.
                    if (shapeOrdinal != 0) {
                        if (shapeOrdinal != 1) {
                            if (shapeOrdinal == 2) {
                                centerY = 1.0f;
                            } else {
                                if (shapeOrdinal != 3) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                centerY = height / 2.0f;
                            }
                        } else {
                            centerY = height / 2.0f;
                        }
                    } else {
                        centerY = height - 1.0f;
                    }
                    Paint paint = new Paint(5);
                    paint.setStyle(Paint.Style.FILL);
                    // The colour holds fully opaque out to inner/outer of the radius, then fades
                    // to transparent at the edge; with 6.4 and 17.6 the fade starts at about 0.36.
                    int[] colors = {color, color, androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0)};
                    float[] stops = {0.0f, inner / outer, 1.0f};
                    Shader.TileMode mode = Shader.TileMode.CLAMP;
                    paint.setShader(new RadialGradient(centerX, centerY, centerX, colors, stops, mode));
                    new Canvas(bitmap).drawPaint(paint);
                    Intrinsics.checkNotNullExpressionValue(bitmap, "Bitmap.createBitmap(widt\u2026nt)\n                    }");
                    // Entries are added here and never removed by this method.
                    cache.put(key, bitmap);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        // A null bitmap leaves drawable null, and then the view is left unchanged.
        Bitmap bitmap = (Bitmap) cache.get(key);
        NinePatchDrawable drawable;
        if (bitmap != null) {
            // The stretchable columns run from width/2 - 1 to width - left; a width of 36 gives 17
            // to 19, a two-pixel band at the centre.
            int left = bitmap.getWidth() / 2 - 1;
            int ordinal = resolvedShape.ordinal();
            int top;
            // Stretchable rows follow the shape: the last two rows for ordinal 0, rows 0 to 2 for
            // ordinal 2, and a band around the middle for 1 and 3 (height 36 gives 17 to 19).
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        top = 0;
                    } else {
                        if (ordinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        top = bitmap.getHeight() / 2 - 1;
                    }
                } else {
                    top = bitmap.getHeight() / 2 - 1;
                }
            } else {
                top = bitmap.getHeight() - 2;
            }
            int shapeOrdinal = resolvedShape.ordinal();
            int bottom;
            if (shapeOrdinal != 0) {
                if (shapeOrdinal != 1) {
                    if (shapeOrdinal == 2) {
                        bottom = 2;
                    } else {
                        if (shapeOrdinal != 3) {
                            throw new NoWhenBranchMatchedException();
                        }
                        bottom = bitmap.getHeight() - top;
                    }
                } else {
                    bottom = bitmap.getHeight() - top;
                }
            } else {
                bottom = bitmap.getHeight();
            }
            drawable = MultiDexInstaller.createNinePatchFromEdges(resources, bitmap, left, top, bitmap.getWidth() - left, bottom);
        } else {
            drawable = null;
        }
        // Skipping views whose background is already a ShadowDrawable stops repeated calls from
        // nesting shadows.
        if (drawable != null && !(view.getBackground() instanceof ShadowDrawable)) {
            float halfBlur = blurSize / 2;
            int inset = androidx.lifecycle.q0_2.i(halfBlur);
            int ordinal = resolvedShape.ordinal();
            // Offset pushes the shadow downward: the top inset shrinks to halfBlur - offset and
            // the bottom grows to halfBlur + offset, and each applies only to shapes that draw
            // that edge.
            int insetTop = ordinal != 0 && ordinal != 3 ? 0 : androidx.lifecycle.q0_2.i(halfBlur - offset);
            int shapeOrdinal = resolvedShape.ordinal();
            int insetBottom = shapeOrdinal != 2 && shapeOrdinal != 3 ? 0 : androidx.lifecycle.q0_2.i(halfBlur + offset);
            Drawable background = view.getBackground();
            // A view with no background fails this check and throws.
            Intrinsics.checkNotNullExpressionValue(background, "this.background");
            ShadowDrawable shadowDrawable = new ShadowDrawable(background, drawable, inset, inset, insetTop, insetBottom);
            ViewCompat.setBackground(view, shadowDrawable);
        }
    }

    /**
     * Returns false when the device lacks the given feature, otherwise checks CAMERA in a way that
     * depends on the API level.
     */
    public static final boolean hasCameraPermission(Context context, String feature) {
        try {
            if (!context.getPackageManager().hasSystemFeature(feature)) {
                return false;
            }
            if (Build.VERSION.SDK_INT < 23) {
                // Below API 23 the package manager is asked directly, and any non-zero result
                // means CAMERA is not granted.
                if (context.getPackageManager().checkPermission("android.permission.CAMERA", context.getPackageName()) != 0) {
                    return false;
                }
            } else {
                // From API 23 on it only looks for CAMERA among the package's requested
                // permissions; a null list counts as absent.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
                if (packageInfo == null) {
                    return false;
                }
                String[] requestedPermissions = packageInfo.requestedPermissions;
                if (requestedPermissions == null || !ArraysKt.contains(requestedPermissions, "android.permission.CAMERA")) {
                    return false;
                }
            }
            return true;
        } catch (Throwable thrown) {
            // getPackageInfo declares a checked exception, and sneakyThrow lets it escape without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Empty input yields an empty array and odd length throws; Character.digit also accepts
     * uppercase digits and returns -1 for anything else, which triggers the non-hex error.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int index = 0; index < length; index++) {
                int charIndex = index * 2;
                int high = Character.digit(hex.charAt(charIndex), 16);
                int low = Character.digit(hex.charAt(charIndex + 1), 16);
                if (high == -1 || low == -1) {
                    throw new IllegalArgumentException("input is not hexadecimal");
                }
                // A pair such as "ff" gives 15 * 16 + 15 = 255, which the byte cast stores as -1.
                bytes[index] = (byte) ((high * 16) + low);
            }
            return bytes;
        }
        throw new IllegalArgumentException("Expected a string of even length");
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            // Masking turns a negative byte into 0-255 (for example -1 becomes 255, written "ff"),
            // so every byte yields exactly two lowercase digits.
            int unsigned = value & 255;
            sb.append("0123456789abcdef".charAt(unsigned / 16));
            sb.append("0123456789abcdef".charAt(unsigned % 16));
        }
        return sb.toString();
    }

    /**
     * Converts the removed account from its protocol form and returns null when
     * SocialAccountReader.fromProto yields null; otherwise notificationArgs passes through into
     * the event.
     */
    public static AccountEvent toRemovedFriend(NotificationFriendRemoved notificationFriendRemoved, NotificationArgs notificationArgs) {
        IdSocialAccount removedAccount = notificationFriendRemoved.getRemovedAccount();
        Intrinsics.checkNotNullExpressionValue(removedAccount, "message.removedAccount");
        com.sellerex.id.model.IdSocialAccount account = com.android.billingclient.api.SocialAccountReader.fromProto(removedAccount);
        if (account != null) {
            return new AccountEvent(account, notificationArgs);
        }
        return null;
    }

    @Override
    public Object[] makePathElements(Object owner, ArrayList files, ArrayList exceptions) {
        // Calls owner's makePathElements(List, File, List) by reflection with a null File argument
        // and casts its result to Object[].
        return (Object[]) ReflectionUtil.invoke(owner, "makePathElements", new Class<?>[]{List.class, File.class, List.class}, files, null, exceptions);
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable is rethrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) even though the
        // method never returns.
        throw (T) thrown;
    }
}
