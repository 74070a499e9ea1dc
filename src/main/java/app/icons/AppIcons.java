/*
 * Builds vector icons as ShadowDrawable2 objects, and turns a pending friend request notification
 * into a FriendRequestsPending value. Each icon method creates its own Paint objects with
 * anti-aliasing and a fill or stroke style, and feeds coordinates into Path objects through u_2
 * calls. It then pairs each Path with a Paint as one layer. Single-color icons get that layer from
 * c_2.c with a color resource; the others set colors through ContextCompat.getColor and build the
 * Pair directly. The class has no fields, so its methods can be called in any order.
 */
package app.icons;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.media.c_2;

import app.account.FriendRequestMapper;
import app.account.FriendRequestsPending;
import app.account.NotificationArgs;
import kotlin.jvm.internal.Intrinsics;
import app.shadow.ShadowDrawable2;
import kotlin.Pair;
import kotlin.Unit;

import com.android.billingclient.api.DisplayDensity;
import com.google.android.play.core.appupdate.u_2;
import com.sellerex.id.R;
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationFriendRequestsPending;

import java.util.ArrayList;

/**
 * Static factories that build a new ShadowDrawable2 from fresh Path and Paint objects on every
 * call, so callers never share one instance. In most icons the box size and stroke width take the
 * DisplayDensity.scale factor, while the path points passed to u_2 do not. The class also holds the
 * mapper for pending friend request notifications.
 */
public final class AppIcons {
    /**
     * The drawable is tagged "Close" with a 24 by 24 box scaled by DisplayDensity.scale, so a
     * scale of 3 gives 72 by 72. The path numbers stay unscaled, and the single filled layer comes
     * from c_2.c with material_grey.
     */
    public static ShadowDrawable2 close(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        Path path = new Path();
        // Every later u_2.n call in this block uses only the magnitudes 1.41 and 5.59, and
        // path.close() ends the shape. A changed magnitude must be matched by its counterpart, or
        // the shape loses its symmetry.
        u_2.c(path, 19, 6.41d);
        u_2.n(path, -1.41d, -1.41d);
        u_2.n(path, -5.59d, 5.59d);
        u_2.n(path, -5.59d, -5.59d);
        u_2.n(path, -1.41d, 1.41d);
        u_2.n(path, 5.59d, 5.59d);
        u_2.n(path, -5.59d, 5.59d);
        u_2.n(path, 1.41d, 1.41d);
        u_2.n(path, 5.59d, -5.59d);
        u_2.n(path, 5.59d, 5.59d);
        u_2.n(path, 1.41d, -1.41d);
        u_2.n(path, -5.59d, -5.59d);
        path.close();
        // u_2.s is called on each finished path in this class before it goes into a layer, so new
        // icons should follow the same step.
        u_2.s(path);
        return new ShadowDrawable2("Close", 24 * DisplayDensity.scale, 24 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.material_grey, fill, path, fill)});
    }

    /**
     * Here the white color is set on the Paint directly and the layer is a plain Pair, so c_2.c is
     * not involved. The box is 17 by 17 scaled, while the points span about 0 to 16.5.
     */
    public static ShadowDrawable2 cancelUploadIcon(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(ContextCompat.getColor(context, R.color.white));
        Path path = new Path();
        // The points are mirrored about 8.249: 6.128 + 10.371 = 16.499, which is also the far edge
        // at 16.4991807. Moving one point without its mirror breaks that balance.
        u_2.c(path, 14.3778612d, 0);
        u_2.b(path, 16.4991807d, 2.12132121d);
        u_2.b(path, 10.371d, 8.249d);
        u_2.b(path, 16.4991807d, 14.3778169d);
        u_2.b(path, 14.3778638d, 16.4991407d);
        u_2.b(path, 8.249d, 10.371d);
        u_2.b(path, 2.12134948d, 16.4991407d);
        u_2.b(path, 2.99999974e-05d, 14.3778195d);
        u_2.b(path, 6.128d, 8.249d);
        u_2.b(path, 0, 2.12132381d);
        u_2.b(path, 2.12131688d, 2.64854805e-12d);
        u_2.b(path, 8.249d, 6.128d);
        u_2.b(path, 14.3778612d, 0);
        path.close();
        u_2.s(path);
        return new ShadowDrawable2("CancelUploadIcon", 17 * DisplayDensity.scale, 17 * DisplayDensity.scale, new Pair[]{new Pair<>(path, fill)});
    }

    /**
     * The path is stroked, not filled, with a width of 3 times the scale, inside a 44 by 44 box.
     * The y values 12.08 and 31.92 add up to 44, so the outer points sit evenly around the middle
     * value 22 used by the centre point.
     */
    public static ShadowDrawable2 backArrow(Context context) {
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(3 * DisplayDensity.scale);
        Path path = new Path();
        // Unlike the double values in close, these coordinates are float literals such as 12.08f.
        // Both kinds are handed to the same u_2 method names.
        u_2.c(path, 26, 12.08f);
        u_2.b(path, 18, 22);
        u_2.b(path, 26, 31.92f);
        u_2.s(path);
        return new ShadowDrawable2("BackArrow", 44 * DisplayDensity.scale, 44 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.white, line, path, line)});
    }

    /**
     * A 200 by 200 box is stroked 6 times the scale in white. The path is never closed, so each
     * corner group stays an open stroke.
     */
    public static ShadowDrawable2 cameraViewfinder(Context context) {
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(6 * DisplayDensity.scale);
        Path path = new Path();
        // There are four groups, one per corner, each with a u_2.c call, two u_2.b calls and one
        // u_2.d call. They share one pattern: 3 and 197 are the edges, 8 and 192 the curve ends,
        // 20 and 180 the far points. A change to one corner needs the same change to the other
        // three to keep it square.
        u_2.c(path, 20, 3);
        u_2.b(path, 8, 3);
        u_2.d(path, 3, 3, 3, 8);
        u_2.b(path, 3, 20);
        u_2.c(path, 3, 180);
        u_2.b(path, 3, 192);
        u_2.d(path, 3, 197, 8, 197);
        u_2.b(path, 20, 197);
        u_2.c(path, 180, 197);
        u_2.b(path, 192, 197);
        u_2.d(path, 197, 197, 197, 192);
        u_2.b(path, 197, 180);
        u_2.c(path, 197, 20);
        u_2.b(path, 197, 8);
        u_2.d(path, 197, 3, 192, 3);
        u_2.b(path, 180, 3);
        u_2.s(path);
        return new ShadowDrawable2("CameraViewfinder", 200 * DisplayDensity.scale, 200 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.white, line, path, line)});
    }

    /**
     * There are three layers in this order: a white disk the full 24 units across, a smaller
     * accent_green disk, and a white stroked check of width 2 times the scale.
     */
    public static ShadowDrawable2 checkmarkCircleBorder(Context context) {
        Paint ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setColor(ContextCompat.getColor(context, R.color.white));
        ovalPaint.setStyle(Paint.Style.FILL);
        Path oval = new Path();
        // This oval's bounds are multiplied by the scale, unlike the check path below, whose
        // points are passed as plain numbers.
        oval.addOval(new RectF(0.0f, 0.0f, 24 * DisplayDensity.scale, 24 * DisplayDensity.scale), Path.Direction.CCW);
        Paint ovalPaint2 = new Paint();
        ovalPaint2.setAntiAlias(true);
        ovalPaint2.setColor(ContextCompat.getColor(context, R.color.accent_green));
        ovalPaint2.setStyle(Paint.Style.FILL);
        Path oval2 = new Path();
        // The green oval is inset 2.4 on every side, so its diameter is 24 - 2 × 2.4 = 19.2. That
        // leaves a white ring 2.4 units wide from the first layer.
        oval2.addOval(new RectF(2.4f * DisplayDensity.scale, 2.4f * DisplayDensity.scale, 21.6f * DisplayDensity.scale, 21.6f * DisplayDensity.scale), Path.Direction.CCW);
        Path check = new Path();
        u_2.c(check, 7.4526f, 12.0618f);
        u_2.n(check, 3.2929f, 3.2929f);
        u_2.n(check, 6.484f, -6.3863f);
        u_2.s(check);
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setColor(ContextCompat.getColor(context, R.color.white));
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * DisplayDensity.scale);
        return new ShadowDrawable2("CheckmarkCircleBorder", 24 * DisplayDensity.scale, 24 * DisplayDensity.scale, new Pair[]{new Pair<>(oval, ovalPaint), new Pair<>(oval2, ovalPaint2), new Pair<>(check, line)});
    }

    /**
     * This is like checkmarkCircleBorder but with a 38 box, no white ring, and a stroke width of 3
     * times the scale. Its layer array has two entries: the green disk, then the white check.
     */
    public static ShadowDrawable2 checkmarkCircle(Context context) {
        Path oval = new Path();
        // Multiplying 0.0f by the scale still gives 0, so only the 38 bounds actually change with
        // density.
        oval.addOval(new RectF(0.0f * DisplayDensity.scale, 0.0f * DisplayDensity.scale, 38 * DisplayDensity.scale, 38 * DisplayDensity.scale), Path.Direction.CCW);
        Paint ovalPaint = new Paint();
        ovalPaint.setAntiAlias(true);
        ovalPaint.setColor(ContextCompat.getColor(context, R.color.accent_green));
        ovalPaint.setStyle(Paint.Style.FILL);
        Path path = new Path();
        u_2.c(path, 10, 19.122305f);
        u_2.b(path, 16.517258f, 25.639563f);
        u_2.b(path, 29.350254f, 13);
        u_2.s(path);
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setColor(ContextCompat.getColor(context, R.color.white));
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(3 * DisplayDensity.scale);
        return new ShadowDrawable2("CheckmarkCircle", 38 * DisplayDensity.scale, 38 * DisplayDensity.scale, new Pair[]{new Pair<>(oval, ovalPaint), new Pair<>(path, line)});
    }

    /**
     * A single filled path in material_grey holds three closed groups. The first two groups start
     * with u_2.c at (20, 4) and (20, 2), and the group starting at (11.5, 11.67) ends at that same
     * point before its close. The third group starts at (2, 6).
     */
    public static ShadowDrawable2 collections(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        Path path = new Path();
        u_2.c(path, 20, 4);
        u_2.b(path, 20, 16);
        u_2.b(path, 8, 16);
        u_2.b(path, 8, 4);
        u_2.b(path, 20, 4);
        u_2.c(path, 20, 2);
        u_2.b(path, 8, 2);
        u_2.a(path, 6.9d, 2, 6, 2.9d, 6, 4);
        u_2.b(path, 6, 16);
        u_2.a(path, 6, 17.1d, 6.9d, 18, 8, 18);
        u_2.b(path, 20, 18);
        u_2.a(path, 21.1d, 18, 22, 17.1d, 22, 16);
        u_2.b(path, 22, 4);
        u_2.a(path, 22, 2.9d, 21.1d, 2, 20, 2);
        path.close();
        u_2.c(path, 11.5d, 11.67d);
        u_2.b(path, 13.19d, 13.93d);
        u_2.b(path, 15.67d, 10.83d);
        u_2.b(path, 19, 15);
        u_2.b(path, 9, 15);
        u_2.b(path, 11.5d, 11.67d);
        path.close();
        u_2.c(path, 2, 6);
        u_2.b(path, 2, 20);
        u_2.a(path, 2, 21.1d, 2.9d, 22, 4, 22);
        u_2.b(path, 18, 22);
        u_2.b(path, 18, 20);
        u_2.b(path, 4, 20);
        u_2.b(path, 4, 6);
        u_2.b(path, 2, 6);
        path.close();
        u_2.s(path);
        return new ShadowDrawable2("Collections", 24 * DisplayDensity.scale, 24 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.material_grey, fill, path, fill)});
    }

    /**
     * The box is 43 wide and 44 tall, not square, and the path is stroked in white with width 3
     * times the scale.
     */
    public static ShadowDrawable2 cross(Context context) {
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(3 * DisplayDensity.scale);
        Path path = new Path();
        u_2.c(path, 14, 14);
        u_2.n(path, 15, 16);
        // u_2.p is used only in cross and crossProfileSelector, with its first argument matching
        // the u_2.n magnitude on either side (15 here, 13 in crossProfileSelector).
        u_2.p(path, -15, 0);
        u_2.n(path, 15, -16);
        u_2.s(path);
        return new ShadowDrawable2("Cross", 43 * DisplayDensity.scale, 44 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.white, line, path, line)});
    }

    /**
     * This uses the same call sequence as cross, with smaller numbers (13 and 14 instead of 15 and
     * 16), a start at (15, 15), and the gray40 color.
     */
    public static ShadowDrawable2 crossProfileSelector(Context context) {
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(3 * DisplayDensity.scale);
        Path path = new Path();
        u_2.c(path, 15, 15);
        u_2.n(path, 13, 14);
        u_2.p(path, -13, 0);
        u_2.n(path, 13, -14);
        u_2.s(path);
        return new ShadowDrawable2("CrossProfileSelector", 43 * DisplayDensity.scale, 44 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.gray40, line, path, line)});
    }

    /**
     * The tag passed is "PhotoCamera", not the method name, so anything that looks drawables up by
     * tag must use that string.
     */
    public static ShadowDrawable2 cameraIcon(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        Path path = new Path();
        u_2.c(path, 14.12d, 4);
        u_2.b(path, 15.95d, 6);
        u_2.b(path, 20, 6);
        u_2.b(path, 20, 18);
        u_2.b(path, 4, 18);
        u_2.b(path, 4, 6);
        u_2.b(path, 8.05d, 6);
        u_2.b(path, 9.88d, 4);
        u_2.b(path, 14.12d, 4);
        // The group starting at (15, 2) is closed at path.close() below, before the two groups
        // around the point (12, 12) that reach 9 to 15 and 7 to 17.
        u_2.c(path, 15, 2);
        u_2.b(path, 9, 2);
        u_2.b(path, 7.17d, 4);
        u_2.b(path, 4, 4);
        u_2.a(path, 2.9d, 4, 2, 4.9d, 2, 6);
        u_2.b(path, 2, 18);
        u_2.a(path, 2, 19.1d, 2.9d, 20, 4, 20);
        u_2.b(path, 20, 20);
        u_2.a(path, 21.1d, 20, 22, 19.1d, 22, 18);
        u_2.b(path, 22, 6);
        u_2.a(path, 22, 4.9d, 21.1d, 4, 20, 4);
        u_2.b(path, 16.83d, 4);
        u_2.b(path, 15, 2);
        path.close();
        u_2.c(path, 12, 9);
        u_2.a(path, 13.65d, 9, 15, 10.35d, 15, 12);
        u_2.a(path, 15, 13.65d, 13.65d, 15, 12, 15);
        u_2.a(path, 10.35d, 15, 9, 13.65d, 9, 12);
        u_2.a(path, 9, 10.35d, 10.35d, 9, 12, 9);
        u_2.c(path, 12, 7);
        u_2.a(path, 9.24d, 7, 7, 9.24d, 7, 12);
        u_2.a(path, 7, 14.76d, 9.24d, 17, 12, 17);
        u_2.a(path, 14.76d, 17, 17, 14.76d, 17, 12);
        u_2.a(path, 17, 9.24d, 14.76d, 7, 12, 7);
        path.close();
        u_2.s(path);
        return new ShadowDrawable2("PhotoCamera", 24 * DisplayDensity.scale, 24 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.material_grey, fill, path, fill)});
    }

    /**
     * Two filled blocks both start at x = 16. The first block starts at y = 10 and uses magnitude
     * 4 in every call. The second starts at y = 16 and uses 11 in its third call, so it is the
     * longer of the two.
     */
    public static ShadowDrawable2 infoButtonIcon(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        Path path = new Path();
        u_2.c(path, 16, 10);
        u_2.n(path, 4, 0);
        u_2.n(path, 0, 4);
        u_2.n(path, -4, 0);
        path.close();
        u_2.c(path, 16, 16);
        u_2.n(path, 4, 0);
        u_2.n(path, 0, 11);
        u_2.n(path, -4, 0);
        path.close();
        u_2.s(path);
        return new ShadowDrawable2("InfoButtonI", 36 * DisplayDensity.scale, 36 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.gray40, fill, path, fill)});
    }

    /**
     * The box is 15 wide and 28 tall. The three layers come in this order: a white fill, a gray91
     * stroke of width 3 times the scale, then a black stroke of width 2 times the scale. Both
     * stroke Paints use round caps.
     */
    public static ShadowDrawable2 infoDialogTriangle(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeWidth(3 * DisplayDensity.scale);
        Path path = new Path();
        // The start y of -1 lies above the box, so this part of the fill reaches past the
        // drawable's top edge.
        u_2.c(path, 0, -1);
        u_2.n(path, 13, 13);
        u_2.n(path, 0, 2);
        u_2.n(path, -13, 13);
        u_2.s(path);
        Path path2 = new Path();
        u_2.c(path2, 12.7f, 13.7f);
        u_2.n(path2, -14, 14);
        u_2.s(path2);
        Paint line2 = new Paint();
        line2.setAntiAlias(true);
        line2.setStyle(Paint.Style.STROKE);
        line2.setStrokeCap(Paint.Cap.ROUND);
        line2.setStrokeWidth(2 * DisplayDensity.scale);
        Path path3 = new Path();
        u_2.c(path3, 1, 0);
        u_2.n(path3, 12, 12);
        // u_2.t takes four numbers. Here (2, 2, 0, 4) sits between the two 12-magnitude u_2.n
        // calls, the same spot where the fill path uses u_2.n(path, 0, 2).
        u_2.t(path3, 2, 2, 0, 4);
        u_2.n(path3, -12, 12);
        u_2.s(path3);
        return new ShadowDrawable2("InfoDialogTriangle", 15 * DisplayDensity.scale, 28 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.white, fill, path, fill), c_2.c(context, R.color.gray91, line, path2, line), c_2.c(context, R.color.black, line2, path3, line2)});
    }

    /**
     * This takes the triangle above and turns it on its side: the box is 28 wide and 15 tall. It
     * has two layers, a white fill and a black round-capped stroke of width 2 times the scale,
     * with no gray middle layer.
     */
    public static ShadowDrawable2 infoDialogTriangleTop(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeCap(Paint.Cap.ROUND);
        line.setStrokeWidth(2 * DisplayDensity.scale);
        Path path = new Path();
        // The start x of -1 and the final magnitude 13 mirror the numbers in infoDialogTriangle,
        // with x and y swapped.
        u_2.c(path, -1, 15);
        u_2.n(path, 13, -13);
        u_2.n(path, 4, 0);
        u_2.n(path, 13, 13);
        u_2.s(path);
        Path path2 = new Path();
        u_2.c(path2, 0, 14);
        u_2.n(path2, 12, -12);
        u_2.t(path2, 2, -2, 4, 0);
        u_2.n(path2, 12, 12);
        u_2.s(path2);
        return new ShadowDrawable2("InfoDialogTriangleTop", 28 * DisplayDensity.scale, 15 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.white, fill, path, fill), c_2.c(context, R.color.black, line, path2, line)});
    }

    /**
     * Three groups are stroked in text_blue with width 2 times the scale inside a 20 by 19 box.
     * None of them is closed, so they stay open lines.
     */
    public static ShadowDrawable2 externalLink(Context context) {
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * DisplayDensity.scale);
        Path path = new Path();
        u_2.c(path, 18, 9);
        u_2.n(path, 0, 6);
        u_2.t(path, 0, 3, -3, 3);
        u_2.n(path, -11, 0);
        u_2.t(path, -3, 0, -3, -3);
        u_2.n(path, 0, -9);
        u_2.t(path, 0, -3, 3, -3);
        u_2.n(path, 7, 0);
        // The two groups starting at (19, 1.5) and (14, 1.5) follow the first group. Each of them
        // uses a 5 or 8 magnitude, and the 5 appears twice in the last group.
        u_2.c(path, 19, 1.5f);
        u_2.n(path, -8, 8);
        u_2.c(path, 14, 1.5f);
        u_2.n(path, 5, 0);
        u_2.n(path, 0, 5);
        u_2.s(path);
        return new ShadowDrawable2("ExternalLink", 20 * DisplayDensity.scale, 19 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.text_blue, line, path, line)});
    }

    /**
     * Unlike the other icons, every coordinate here is multiplied by DisplayDensity.scale before
     * it reaches u_2. At a scale of 2, for example, the point 49.745 becomes 99.49, while the 50
     * by 26 box becomes 100 by 52.
     */
    public static ShadowDrawable2 eyeIcon(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(ContextCompat.getColor(context, R.color.white));
        Unit unit = Unit.INSTANCE;
        // The array has exactly two slots, filled at index 0 and index 1 below. Both layers share
        // the one white fill Paint, so a change to that Paint changes both.
        Pair[] layers = new Pair[2];
        Path path = new Path();
        // The outer curve's x values run from -0.085 to 50.085, which is 0.085 past each side of
        // the 50 wide box.
        u_2.c(path, 49.745f * DisplayDensity.scale, 12.3329f * DisplayDensity.scale);
        u_2.a(path, 49.632f * DisplayDensity.scale, 12.2068f * DisplayDensity.scale, 46.9291f * DisplayDensity.scale, 9.2097f * DisplayDensity.scale, 42.5389f * DisplayDensity.scale, 6.1772f * DisplayDensity.scale);
        u_2.a(path, 37.3712f * DisplayDensity.scale, 2.6076f * DisplayDensity.scale, 31.2297f * DisplayDensity.scale, 0.0f * DisplayDensity.scale, 25.0f * DisplayDensity.scale, 0.0f * DisplayDensity.scale);
        u_2.a(path, 18.7694f * DisplayDensity.scale, 0.0f * DisplayDensity.scale, 12.6279f * DisplayDensity.scale, 2.6083f * DisplayDensity.scale, 7.4611f * DisplayDensity.scale, 6.1772f * DisplayDensity.scale);
        u_2.a(path, 3.0708f * DisplayDensity.scale, 9.2097f * DisplayDensity.scale, 0.3679f * DisplayDensity.scale, 12.2068f * DisplayDensity.scale, 0.255f * DisplayDensity.scale, 12.3329f * DisplayDensity.scale);
        u_2.a(path, -0.085f * DisplayDensity.scale, 12.7126f * DisplayDensity.scale, -0.085f * DisplayDensity.scale, 13.2873f * DisplayDensity.scale, 0.255f * DisplayDensity.scale, 13.6671f * DisplayDensity.scale);
        u_2.a(path, 0.3679f * DisplayDensity.scale, 13.7932f * DisplayDensity.scale, 3.0708f * DisplayDensity.scale, 16.7902f * DisplayDensity.scale, 7.4611f * DisplayDensity.scale, 19.8228f * DisplayDensity.scale);
        u_2.a(path, 11.4711f * DisplayDensity.scale, 22.5927f * DisplayDensity.scale, 17.6795f * DisplayDensity.scale, 25.8831f * DisplayDensity.scale, 24.6372f * DisplayDensity.scale, 25.9948f * DisplayDensity.scale);
        u_2.a(path, 24.8919f * DisplayDensity.scale, 26.0018f * DisplayDensity.scale, 25.1079f * DisplayDensity.scale, 26.0018f * DisplayDensity.scale, 25.3628f * DisplayDensity.scale, 25.9948f * DisplayDensity.scale);
        u_2.a(path, 32.3205f * DisplayDensity.scale, 25.8831f * DisplayDensity.scale, 38.5289f * DisplayDensity.scale, 22.5927f * DisplayDensity.scale, 42.5389f * DisplayDensity.scale, 19.8228f * DisplayDensity.scale);
        u_2.a(path, 46.9291f * DisplayDensity.scale, 16.7903f * DisplayDensity.scale, 49.6321f * DisplayDensity.scale, 13.7932f * DisplayDensity.scale, 49.745f * DisplayDensity.scale, 13.6671f * DisplayDensity.scale);
        u_2.a(path, 50.085f * DisplayDensity.scale, 13.2873f * DisplayDensity.scale, 50.085f * DisplayDensity.scale, 12.7126f * DisplayDensity.scale, 49.745f * DisplayDensity.scale, 12.3329f * DisplayDensity.scale);
        path.close();
        // The closed groups that follow sit around x = 25: one reaches 14 to 36, the next stays
        // left of 15.7, and the last stays right of 34.3. All four groups in this path share
        // layers[0].
        u_2.c(path, DisplayDensity.scale * 36.0f, DisplayDensity.scale * 13.0f);
        u_2.a(path, DisplayDensity.scale * 36.0f, DisplayDensity.scale * 19.0611f, DisplayDensity.scale * 31.0691f, DisplayDensity.scale * 24.0f, DisplayDensity.scale * 25.0f, DisplayDensity.scale * 24.0f);
        u_2.a(path, DisplayDensity.scale * 18.9399f, DisplayDensity.scale * 24.0f, DisplayDensity.scale * 14.0f, DisplayDensity.scale * 19.0701f, DisplayDensity.scale * 14.0f, DisplayDensity.scale * 13.0f);
        u_2.a(path, DisplayDensity.scale * 14.0f, DisplayDensity.scale * 6.9389f, DisplayDensity.scale * 18.9308f, DisplayDensity.scale * 2.0f, DisplayDensity.scale * 25.0f, DisplayDensity.scale * 2.0f);
        u_2.a(path, DisplayDensity.scale * 31.0602f, DisplayDensity.scale * 2.0f, DisplayDensity.scale * 36.0f, DisplayDensity.scale * 6.9299f, DisplayDensity.scale * 36.0f, DisplayDensity.scale * 13.0f);
        path.close();
        u_2.c(path, DisplayDensity.scale * 2.384f, DisplayDensity.scale * 12.9996f);
        u_2.a(path, DisplayDensity.scale * 3.4063f, DisplayDensity.scale * 11.9687f, DisplayDensity.scale * 5.6029f, DisplayDensity.scale * 9.8915f, DisplayDensity.scale * 8.5978f, DisplayDensity.scale * 7.8228f);
        u_2.a(path, DisplayDensity.scale * 10.4978f, DisplayDensity.scale * 6.5104f, DisplayDensity.scale * 12.9164f, DisplayDensity.scale * 5.074f, DisplayDensity.scale * 15.6713f, DisplayDensity.scale * 3.956f);
        u_2.a(path, DisplayDensity.scale * 10.7725f, DisplayDensity.scale * 9.0076f, DisplayDensity.scale * 10.7791f, DisplayDensity.scale * 16.9989f, DisplayDensity.scale * 15.6709f, DisplayDensity.scale * 22.0437f);
        u_2.a(path, DisplayDensity.scale * 12.9327f, DisplayDensity.scale * 20.9324f, DisplayDensity.scale * 10.5285f, DisplayDensity.scale * 19.5076f, DisplayDensity.scale * 8.6385f, DisplayDensity.scale * 18.2053f);
        u_2.a(path, DisplayDensity.scale * 5.6304f, DisplayDensity.scale * 16.1326f, DisplayDensity.scale * 3.4131f, DisplayDensity.scale * 14.0366f, DisplayDensity.scale * 2.384f, DisplayDensity.scale * 12.9996f);
        path.close();
        u_2.c(path, DisplayDensity.scale * 41.4022f, DisplayDensity.scale * 18.1772f);
        u_2.a(path, DisplayDensity.scale * 39.5022f, DisplayDensity.scale * 19.4895f, DisplayDensity.scale * 37.0837f, DisplayDensity.scale * 20.9258f, DisplayDensity.scale * 34.3289f, DisplayDensity.scale * 22.0439f);
        u_2.a(path, DisplayDensity.scale * 39.2275f, DisplayDensity.scale * 16.9923f, DisplayDensity.scale * 39.2209f, DisplayDensity.scale * 9.0011f, DisplayDensity.scale * 34.3292f, DisplayDensity.scale * 3.9563f);
        u_2.a(path, DisplayDensity.scale * 37.0674f, DisplayDensity.scale * 5.0675f, DisplayDensity.scale * 39.4716f, DisplayDensity.scale * 6.4923f, DisplayDensity.scale * 41.3615f, DisplayDensity.scale * 7.7946f);
        u_2.a(path, DisplayDensity.scale * 44.3695f, DisplayDensity.scale * 9.8674f, DisplayDensity.scale * 46.5869f, DisplayDensity.scale * 11.9633f, DisplayDensity.scale * 47.616f, DisplayDensity.scale * 13.0003f);
        u_2.a(path, DisplayDensity.scale * 46.5938f, DisplayDensity.scale * 14.0314f, DisplayDensity.scale * 44.3971f, DisplayDensity.scale * 16.1085f, DisplayDensity.scale * 41.4022f, DisplayDensity.scale * 18.1772f);
        path.close();
        layers[0] = new Pair<>(path, fill);
        Path path2 = new Path();
        // Both groups in path2 are centred on (25, 12.9999). The first spans 20 to 30 and the
        // second spans 22 to 28, giving radii of 5 and 3.
        u_2.c(path2, DisplayDensity.scale * 20.0f, DisplayDensity.scale * 12.9999f);
        u_2.a(path2, DisplayDensity.scale * 20.0f, DisplayDensity.scale * 15.7569f, DisplayDensity.scale * 22.243f, DisplayDensity.scale * 17.9999f, DisplayDensity.scale * 25.0f, DisplayDensity.scale * 17.9999f);
        u_2.a(path2, DisplayDensity.scale * 27.757f, DisplayDensity.scale * 17.9999f, DisplayDensity.scale * 30.0f, DisplayDensity.scale * 15.7569f, DisplayDensity.scale * 30.0f, DisplayDensity.scale * 12.9999f);
        u_2.a(path2, DisplayDensity.scale * 30.0f, DisplayDensity.scale * 10.2429f, DisplayDensity.scale * 27.757f, DisplayDensity.scale * 7.99995f, DisplayDensity.scale * 25.0f, DisplayDensity.scale * 7.99995f);
        u_2.a(path2, DisplayDensity.scale * 22.243f, DisplayDensity.scale * 7.99995f, DisplayDensity.scale * 20.0f, DisplayDensity.scale * 10.2429f, DisplayDensity.scale * 20.0f, DisplayDensity.scale * 12.9999f);
        path2.close();
        u_2.c(path2, DisplayDensity.scale * 28.0f, DisplayDensity.scale * 12.9999f);
        u_2.a(path2, DisplayDensity.scale * 28.0f, DisplayDensity.scale * 14.6541f, DisplayDensity.scale * 26.6542f, DisplayDensity.scale * 15.9999f, DisplayDensity.scale * 25.0f, DisplayDensity.scale * 15.9999f);
        u_2.a(path2, DisplayDensity.scale * 23.3458f, DisplayDensity.scale * 15.9999f, DisplayDensity.scale * 22.0f, DisplayDensity.scale * 14.6541f, DisplayDensity.scale * 22.0f, DisplayDensity.scale * 12.9999f);
        u_2.a(path2, DisplayDensity.scale * 22.0f, DisplayDensity.scale * 11.3457f, DisplayDensity.scale * 23.3458f, DisplayDensity.scale * 9.99995f, DisplayDensity.scale * 25.0f, DisplayDensity.scale * 9.99995f);
        u_2.a(path2, DisplayDensity.scale * 26.6542f, DisplayDensity.scale * 9.99995f, DisplayDensity.scale * 28.0f, DisplayDensity.scale * 11.3457f, DisplayDensity.scale * 28.0f, DisplayDensity.scale * 12.9999f);
        path2.close();
        layers[1] = new Pair<>(path2, fill);
        return new ShadowDrawable2("EyeIcon", 50 * DisplayDensity.scale, 26 * DisplayDensity.scale, layers);
    }

    /**
     * The stroke is text_blue, with width 2 times the scale, in an 8 by 15 box. The outer y values
     * 1 and 14 add up to 15, so they sit evenly around the middle point's y of 7.5.
     */
    public static ShadowDrawable2 arrow(Context context) {
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * DisplayDensity.scale);
        Path path = new Path();
        u_2.c(path, 1, 1);
        u_2.b(path, 6.25f, 7.5f);
        u_2.b(path, 1, 14);
        u_2.s(path);
        return new ShadowDrawable2("Arrow", 8 * DisplayDensity.scale, 15 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.text_blue, line, path, line)});
    }

    // Needs a non-empty token, at least one sender and a count that covers all senders.
    public static FriendRequestsPending buildPendingRequests(NotificationFriendRequestsPending notificationFriendRequestsPending, NotificationArgs notificationArgs) {
        // An empty token is turned into null here, so the single null check below rejects both
        // cases and returns null before any sender mapping is done.
        String token = notificationFriendRequestsPending.getToken();
        if (token != null && token.length() == 0) {
            token = null;
        }
        if (token == null) {
            return null;
        }
        // The sender list is mapped first, and an empty result ends the method with null. A
        // notification whose senders all map to nothing is treated the same as one with no
        // senders.
        ArrayList mapSenders = FriendRequestMapper.mapSenders(notificationFriendRequestsPending.getFromList());
        if (mapSenders.isEmpty()) {
            return null;
        }
        // The count must be at least the number of mapped senders. With 3 mapped senders, a count
        // of 2 returns null, while a count of 3 or 5 builds the result. The count passed to
        // FriendRequestsPending is the raw value, not the list size.
        int count = notificationFriendRequestsPending.getCount();
        if (count < mapSenders.size()) {
            return null;
        }
        return new FriendRequestsPending(token, mapSenders, count, notificationFriendRequestsPending.getOnlyNewRequests(), notificationArgs);
    }

    /**
     * The box is scaled to 18 by 18 times the scale, but the oval bounds 0 to 18 and the mark
     * points are plain numbers. The two layers are an indicator_pink disk and a white mark on top,
     * in that order.
     */
    public static ShadowDrawable2 exclamationMark(Context context) {
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setStyle(Paint.Style.FILL);
        Path path = new Path();
        path.addOval(new RectF(0.0f, 0.0f, 18.0f, 18.0f), Path.Direction.CCW);
        u_2.s(path);
        Paint white = new Paint();
        white.setAntiAlias(true);
        white.setStyle(Paint.Style.FILL);
        Path rectangle = new Path();
        // The mark has two closed groups. The first starts at (8.1, 14) and uses u_2.i with 1.8
        // and -1.8 around a dy of -2. The second starts at (8.15, 10.8) with 6.8 magnitudes and a
        // 2.2 u_2.i call.
        u_2.c(rectangle, 8.1f, 14);
        u_2.i(rectangle, 1.8f);
        Integer dy = -2;
        // dy is boxed from the constant -2, so this check always finds a non-null value here.
        Intrinsics.checkNotNullParameter(dy, "dy");
        u_2.n(rectangle, 0, dy);
        u_2.i(rectangle, -1.8f);
        rectangle.close();
        u_2.c(rectangle, 8.15f, 10.8f);
        u_2.n(rectangle, -0.25f, -6.8f);
        u_2.i(rectangle, 2.2f);
        u_2.n(rectangle, -0.25f, 6.8f);
        rectangle.close();
        u_2.s(rectangle);
        return new ShadowDrawable2("ExclamationMark", 18 * DisplayDensity.scale, 18 * DisplayDensity.scale, new Pair[]{c_2.c(context, R.color.indicator_pink, fill, path, fill), c_2.c(context, R.color.white, white, rectangle, white)});
    }

    /**
     * Despite its name, the path called rectangle holds an oval 23 times the scale across, filled
     * in text_blue, with the white plus stroked over it as the second layer.
     */
    public static ShadowDrawable2 addFriendsPlusSign(Context context) {
        Path rectangle = new Path();
        rectangle.addOval(new RectF(0.0f, 0.0f, 23 * DisplayDensity.scale, 23 * DisplayDensity.scale), Path.Direction.CCW);
        Paint fill = new Paint();
        fill.setAntiAlias(true);
        fill.setColor(ContextCompat.getColor(context, R.color.text_blue));
        fill.setStyle(Paint.Style.FILL);
        Path figure = new Path();
        // 11.5 is half of the 23 side, and 5 + 13 / 2 is also 11.5, so each bar's start and length
        // keep it centred on the same point as the other bar. Changing 5 or 13 alone moves that
        // balance.
        u_2.c(figure, 5, 11.5f);
        u_2.n(figure, 13, 0);
        u_2.c(figure, 11.5f, 5);
        u_2.n(figure, 0, 13);
        u_2.s(figure);
        Paint line = new Paint();
        line.setAntiAlias(true);
        line.setColor(ContextCompat.getColor(context, R.color.white));
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(2 * DisplayDensity.scale);
        return new ShadowDrawable2("AddFriendsPlusSign", 23 * DisplayDensity.scale, 23 * DisplayDensity.scale, new Pair[]{new Pair<>(rectangle, fill), new Pair<>(figure, line)});
    }
}
