/*
 * Gathers static helpers that patch a class loader's internal path list by reflection, map
 * incoming notification protocol messages to app notification objects, and build locale and
 * user-agent strings, plus small gravity and tooltip wrappers. The dex helper e reads the loader's
 * pathList, compares the requested dex file with the files of the existing dexElements, and
 * appends new elements made by a DexElementMaker. The native-library helper f adds the parent
 * directories of library files to nativeLibraryDirectories. Both reach pathList through d. The
 * interface methods only delegate: performExtraction calls e, installExtraDexes calls f, and get
 * reads the holder. The class has no fields, so calls need no particular order.
 */
package androidx.appcompat.widget;

import android.text.TextUtils;
import android.view.View;

import com.google.protobuf.Timestamp;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.SupercellId;
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage;
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRemoved;
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestAccepted;
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCancelled;
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestCreated;
import com.sellerex.websocket.proxy.protocol.notifications.friends.NotificationFriendRequestRejected;
import com.sellerex.websocket.proxy.protocol.notifications.invitetoplay.NotificationInviteToPlayReceived;
import com.sellerex.websocket.proxy.protocol.notifications.invitetoplay.NotificationInviteToPlayRejected;
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationAddIngameFriends;
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationCustom;
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationFriendRequestsPending;
import com.sellerex.websocket.proxy.protocol.notifications.promotion.NotificationPromotion;
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationAccepted;
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationReceived;
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationDonationRejected;
import com.sellerex.websocket.proxy.protocol.notifications.store.NotificationPurchasesReceived;
import com.sellerex.websocket.proxy.protocol.notifications.system.NotificationPing;

import app.account.BaseNotification;
import app.account.NotificationArgs;
import app.account.TimestampUtils;
import app.crypto.AppUtils;
import crypto.DonationRejectedMapper;
import custom.CustomMapper;
import dexloader.ClassLoaderPatcher;
import dexloader.DexElementMaker;
import dexloader.DexLoadException;
import dexloader.DonationAcceptedUtil;
import dexloader.ExceptionAppender;
import dexloader.FieldAccessor;
import dexloader.FriendRequestRejectedMapper;
import dexloader.IngameFriendsUtil;
import dexloader.OptimizationChecker;
import dexloader.ReflectionException;
import dexloader.ReflectionUtil;
import dexloader.ZipExtractionHandler;
import friends.FriendRequestCancelledMapper;
import friends.FriendRequestCreatedMapper;
import holder.ValueHolder;
import app.icons.AppIcons;
import icons.PurchasesMapper;
import invites.InviteRejectedMapper;
import lock.ExtractionLock;
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage.KindCase;
import source.ValueSource;
import app.account.state.NotificationPromotions;
import app.support3.MultiDexInstaller;
import app.ui.InviteUtils;
import app.util2.ListUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class o4_2 implements ClassLoaderPatcher, ValueSource {

    /**
     * Adds the dex file to the dex elements of the class loader unless it is already there.
     *
     * @param dex2oatOutputDir    The folder where the optimized version of the dex file is written.
     * @param sourceDexFile       The dex file to add.
     * @param forceInstall        Whether to add the file without asking the optimization checker.
     * @param extractionStrategy  Creates the new dex elements.
     * @param dexFileFieldName    Name of the field that holds the file of each existing dex element.
     * @param optimizationChecker Decides whether the file may be added when not forced.
     * @return true if the file was already included or has been added, false if it was not added
     */
    public static boolean e(
            ClassLoader loader,
            File dex2oatOutputDir,
            File sourceDexFile,
            boolean forceInstall,
            DexElementMaker extractionStrategy,
            String dexFileFieldName, OptimizationChecker optimizationChecker) {
        // Collects the IOExceptions that the element maker reports instead of throwing; they are
        // checked only after the new elements have been appended.
        ArrayList<IOException> suppressedExceptions = new ArrayList<>();
        Object pathList = d(loader);
        FieldAccessor dexElementsField = ReflectionUtil.getFieldAccessor(pathList, Object.class, "dexElements");
        // The current array is only read here to find files already loaded; new elements reach the
        // field through dexElementsField.appendAll.
        List<Object> dexElements = Arrays.asList((Object[]) dexElementsField.get());
        List<File> existingDexElements = new ArrayList<>();
        // Each element's file is read from the field named by dexFileFieldName. A failing read, or
        // a value that is not a File, is rethrown as ReflectionException naming the field and the
        // element type.
        for (Object element : dexElements) {
            Field dexFileField = ReflectionUtil.findField(element, dexFileFieldName);
            Object dexFile;
            try {
                dexFile = File.class.cast(dexFileField.get(element));
            } catch (Exception e) {
                throw new ReflectionException(String.format("Failed to get value of field %s of type %s on object of type %s", dexFileField.getName(), element.getClass().getName(), File.class.getName()), e);
            }
            existingDexElements.add((File) dexFile);
        }
        // Uses File.equals, which compares abstract paths, so only an identical path counts as
        // already present, and the method then returns true without touching the list.
        if (existingDexElements.contains(sourceDexFile)) {
            return true;
        }
        // A forced install skips the checker entirely; otherwise a rejected file returns false
        // with dexElements left unchanged.
        if (!forceInstall && !optimizationChecker.accept(pathList, sourceDexFile, dex2oatOutputDir)) {
            String concat = String.valueOf(sourceDexFile.getPath());
            if (concat.length() != 0) {
                "Should be optimized ".concat(concat);
            }
            return false;
        }
        // The maker gets a single-file list, and whatever array it returns is appended as a whole.
        ArrayList<File> files = new ArrayList<>(Collections.singleton(sourceDexFile));
        dexElementsField.appendAll(Arrays.asList(extractionStrategy.makeDexElements(pathList, files, dex2oatOutputDir, suppressedExceptions)));
        // The new elements are already appended at this point, so they stay in dexElements even
        // when this throws. The exceptions are both attached to the thrown DexLoadException and
        // appended to the list's dexElementsSuppressedExceptions field.
        if (!suppressedExceptions.isEmpty()) {
            DexLoadException dex = new DexLoadException("DexPathList.makeDexElement failed");
            for (int i = 0, len = suppressedExceptions.size(); i < len; i++) {
                ExceptionAppender.append(dex, (IOException) suppressedExceptions.get(i));
            }
            FieldAccessor dexElementsSuppressedExceptionsField = ReflectionUtil.getFieldAccessor(pathList, IOException.class, "dexElementsSuppressedExceptions");
            dexElementsSuppressedExceptionsField.appendAll(suppressedExceptions);
            throw dex;
        }
        return true;
    }

    // Reads the pathList field of the class loader.
    public static Object d(ClassLoader loader) {
        // The field is found by name on the loader object. Any failure reading it becomes a
        // ReflectionException naming the field and the loader's type, and both e and f rely on
        // this result.
        Field pathListField = ReflectionUtil.findField(loader, "pathList");
        try {
            return Object.class.cast(pathListField.get(loader));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to get value of field %s of type %s on object of type %s", pathListField.getName(), loader.getClass().getName(), Object.class.getName()), e);
        }
    }

    // Before API 17 the relative direction flag is only cleared.
    public static int g(int gravity, int layoutDirection) {
        // Example: START (0x800003) resolves to LEFT (0x3) in a left-to-right layout and to RIGHT
        // (0x5) in a right-to-left one on API 17+. On older releases it always becomes LEFT,
        // because the layout direction argument is ignored there.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            return android.view.Gravity.getAbsoluteGravity(gravity, layoutDirection);
        }
        return gravity & ~0x800000;
    }

    // Builds a list of non-empty ISO-like components from two strings,
    // then joins them with '-' (Accept-Language style tag, e.g. "en-US").
    public static final String h(Locale locale) {
        // A null locale throws at once. Empty parts are dropped before joining, so Locale("en",
        // "US") gives "en-US" and Locale("en", "") gives "en" with no trailing dash.
        Intrinsics.checkNotNullParameter(locale, "$this$acceptLanguage");
        Iterable parts = Arrays.asList(new String[]{locale.getLanguage(), locale.getCountry()});
        Collection nonEmpty = new ArrayList();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                nonEmpty.add(part);
            }
        }
        return TextUtils.join("-", nonEmpty);
    }

    // Builds a "scid/<version> (Android <release>; <app>; <model>)" user-agent string.
    public static final String i(IdConfiguration config) {
        // A null configuration throws before any part of the string is built. Release and model
        // come from android.os.Build, and the game name comes from the configuration's app.
        Intrinsics.checkNotNullParameter(config, "$this$userAgent");
        return "scid/" + SupercellId.INSTANCE.getVersionString()
                + " (Android " + android.os.Build.VERSION.RELEASE
                + "; " + config.getApp().getGame()
                + "; " + android.os.Build.MODEL + ")";
    }

    public static BaseNotification j(NotificationMessage notificationMessage) {
        SupercellId instance = SupercellId.INSTANCE;
        // Both account values are read from the shared services at call time and go into the one
        // NotificationArgs that every kind receives.
        String pid = instance.getSharedServices().getGameAccountPid();
        String recipientId = instance.getSharedServices().getGameAccountPt();
        // A missing issue time falls back to the current time, as does a missing not-before time
        // further down.
        Date issuedAt = notificationMessage.hasIssuedAt() ? TimestampUtils.toDate(notificationMessage.getIssuedAt()) : new Date();
        Date expiration = notificationMessage.hasExpiration() ? TimestampUtils.toDate(notificationMessage.getExpiration()) : new Date();
        // Without an expiration the notification expires one day after now.
        if (!notificationMessage.hasExpiration())
            expiration.setTime(expiration.getTime() + 86400000);

        // This single NotificationArgs instance is handed to whichever mapper the message kind
        // selects.
        NotificationArgs notificationData = new NotificationArgs(
            pid, recipientId, issuedAt, expiration,
            notificationMessage.hasNotBefore() ? TimestampUtils.toDate(notificationMessage.getNotBefore())
            : new Date());

        // The switch goes by the enum constant's ordinal, so cases 0 to 15 depend on the
        // declaration order of KindCase. Reordering or inserting constants would send a message to
        // the getter and mapper of a different kind.
        KindCase kindCase = notificationMessage.getKindCase();
        if (kindCase != null) {
            switch (kindCase.ordinal()) {
                case 0: {
                    NotificationAddIngameFriends addIngameFriends = notificationMessage.getAddIngameFriends();
                    // checkNotNullExpressionValue throws NullPointerException, naming the
                    // expression, if the getter returned null. The same guard precedes every
                    // mapper call below.
                    Intrinsics.checkNotNullExpressionValue(addIngameFriends, "message.addIngameFriends");
                    return IngameFriendsUtil.toAddIngameFriends(addIngameFriends, notificationData);
                }
                case 1: {
                    NotificationFriendRequestsPending friendRequestsPending = notificationMessage.getFriendRequestsPending();
                    Intrinsics.checkNotNullExpressionValue(friendRequestsPending, "message.friendRequestsPending");
                    return AppIcons.buildPendingRequests(friendRequestsPending, notificationData);
                }
                case 2: {
                    NotificationPromotion promotion = notificationMessage.getPromotion();
                    Intrinsics.checkNotNullExpressionValue(promotion, "message.promotion");
                    return NotificationPromotions.createPromotion(promotion, notificationData);
                }
                case 3: {
                    NotificationFriendRequestCreated friendRequestCreated = notificationMessage.getFriendRequestCreated();
                    Intrinsics.checkNotNullExpressionValue(friendRequestCreated, "message.friendRequestCreated");
                    return FriendRequestCreatedMapper.toFriendRequestCreated(friendRequestCreated, notificationData);
                }
                case 4: {
                    NotificationFriendRequestAccepted friendRequestAccepted = notificationMessage.getFriendRequestAccepted();
                    Intrinsics.checkNotNullExpressionValue(friendRequestAccepted, "message.friendRequestAccepted");
                    return MultiDexInstaller.toFriendRequestResult(friendRequestAccepted, notificationData);
                }
                case 5: {
                    NotificationFriendRequestRejected friendRequestRejected = notificationMessage.getFriendRequestRejected();
                    Intrinsics.checkNotNullExpressionValue(friendRequestRejected, "message.friendRequestRejected");
                    return FriendRequestRejectedMapper.toFriendRequestRejected(friendRequestRejected, notificationData);
                }
                case 6: {
                    NotificationFriendRequestCancelled friendRequestCancelled = notificationMessage.getFriendRequestCancelled();
                    Intrinsics.checkNotNullExpressionValue(friendRequestCancelled, "message.friendRequestCancelled");
                    return FriendRequestCancelledMapper.toFriendRequestCancelled(friendRequestCancelled, notificationData);
                }
                case 7: {
                    NotificationFriendRemoved friendRemoved = notificationMessage.getFriendRemoved();
                    Intrinsics.checkNotNullExpressionValue(friendRemoved, "message.friendRemoved");
                    return AppUtils.toRemovedFriend(friendRemoved, notificationData);
                }
                case 8: {
                    NotificationInviteToPlayReceived inviteToPlayReceived = notificationMessage.getInviteToPlayReceived();
                    Intrinsics.checkNotNullExpressionValue(inviteToPlayReceived, "message.inviteToPlayReceived");
                    return InviteUtils.buildInviteData(inviteToPlayReceived, notificationData);
                }
                case 9: {
                    NotificationInviteToPlayRejected inviteToPlayRejected = notificationMessage.getInviteToPlayRejected();
                    Intrinsics.checkNotNullExpressionValue(inviteToPlayRejected, "message.inviteToPlayRejected");
                    return InviteRejectedMapper.toInviteRejected(inviteToPlayRejected, notificationData);
                }
                case 10: {
                    NotificationPurchasesReceived purchasesReceived = notificationMessage.getPurchasesReceived();
                    Intrinsics.checkNotNullExpressionValue(purchasesReceived, "message.purchasesReceived");
                    return PurchasesMapper.toPurchasesReceived(purchasesReceived, notificationData);
                }
                case 11: {
                    NotificationDonationAccepted donationAccepted = notificationMessage.getDonationAccepted();
                    Intrinsics.checkNotNullExpressionValue(donationAccepted, "message.donationAccepted");
                    return DonationAcceptedUtil.toDonationAccepted(donationAccepted, notificationData);
                }
                case 12: {
                    NotificationDonationRejected donationRejected = notificationMessage.getDonationRejected();
                    Intrinsics.checkNotNullExpressionValue(donationRejected, "message.donationRejected");
                    return DonationRejectedMapper.toDonationRejected(donationRejected, notificationData);
                }
                case 13: {
                    NotificationDonationReceived donationReceived = notificationMessage.getDonationReceived();
                    Intrinsics.checkNotNullExpressionValue(donationReceived, "message.donationReceived");
                    return ListUtils.buildNotification(donationReceived, notificationData);
                }
                case 14: {
                    NotificationCustom notificationCustom = notificationMessage.getCustom();
                    Intrinsics.checkNotNullExpressionValue(notificationCustom, "message.custom");
                    return CustomMapper.toCustom(notificationCustom, notificationData);
                }
                case 15: {
                    NotificationPing notificationPing = notificationMessage.getPing();
                    Intrinsics.checkNotNullExpressionValue(notificationPing, "message.ping");
                    return androidx.fragment.app.q0_2.e(notificationPing, notificationData);
                }
                // Ordinals outside 0 to 15, like a null kind case, end in a null result, so
                // callers must handle null.
                default:
                    break;
            }
        }
        return null;
    }

    // Sets or (for an empty text) removes the tooltip of the view; below API 26 appcompat's own
    // tooltip handler shows it on long press and hover.
    public static void k(CharSequence tooltipText,
                                             View view) {
        TooltipCompat.setTooltipText(view, tooltipText);
    }

    @Override
    public Object get(ValueHolder holder) {
        // Returns the holder's value field directly, with no conversion.
        return holder.value;
    }

    @Override
    public boolean performExtraction(ClassLoader classLoader, File optimizedDirectory, File dexFile, boolean z) {
        // Reads each element's file from a field named "zip", builds elements with
        // DexElementMaker.PATH_LIST, and lets a new ZipExtractionHandler decide acceptance unless
        // z forces the install. The result is whatever e returns.
        return e(classLoader, optimizedDirectory, dexFile, z, DexElementMaker.PATH_LIST, "zip", new ZipExtractionHandler());
    }

    public static void f(ClassLoader loader, HashSet nativeLibraryPaths) {
        // An empty set returns before any reflection on the loader.
        if (nativeLibraryPaths.isEmpty()) {
            return;
        }
        Set newDirs = new HashSet();
        for (Object nativeLibraryPath : nativeLibraryPaths) {
            // Each entry must be a File with a parent directory. Other types fail the cast, and a
            // parentless path makes getParentFile return null, so the call throws.
            String parent = String.valueOf(((File) nativeLibraryPath).getParentFile().getAbsolutePath());
            if (parent.length() != 0) {
                "Adding native library parent directory: ".concat(parent);
            }
            // The set keeps one entry per directory, so /a/lib/x.so and /a/lib/y.so add just
            // /a/lib.
            newDirs.add(((File) nativeLibraryPath).getParentFile());
        }
        FieldAccessor nativeLibraryDirectoriesField = ReflectionUtil.getFieldAccessor(d(loader), File.class, "nativeLibraryDirectories");
        // Directories the loader already lists are removed so they are not added twice. The
        // comparison uses File.equals, so only identical paths match.
        newDirs.removeAll(Arrays.asList((File[]) nativeLibraryDirectoriesField.get()));
        // The field update runs while holding the ExtractionLock class monitor, and prependAll is
        // called even when no new directory remains.
        synchronized (ExtractionLock.class) {
            newDirs.size();
            nativeLibraryDirectoriesField.prependAll(newDirs);
        }
    }

    @Override // dexloader.ClassLoaderPatcher
    public void installExtraDexes(ClassLoader classLoader, HashSet hashSet) {
        // Passes the set of native library files to f, so an empty set leaves the loader
        // untouched.
        f(classLoader, hashSet);
    }
}
