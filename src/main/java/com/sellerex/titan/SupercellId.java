/*
 * Connects the game's native code to the account library. Each public Java method wraps its
 * arguments in a task and posts it to the GameApp activity's UI thread. The library's delegate and
 * account-storage callbacks are declared native, so their data goes straight to native code. The
 * static instance is set by init and cleared by close, and objPtr holds a value supplied from
 * outside through setObjPtr. Only requestBackgroundTimeout and getVersionString skip the UI thread
 * and call the library singleton directly.
 */
package com.sellerex.titan;

import android.app.Activity;

import com.sellerex.id.IdAccount;
import com.sellerex.id.IdConfiguration;
import com.sellerex.id.IdConnectedGame;
import com.sellerex.id.IdFriend;
import com.sellerex.id.IdIngameFriend;
import com.sellerex.id.IdLoginDetails;
import com.sellerex.id.IdPendingRegistration;
import com.sellerex.id.IdPresence;
import com.sellerex.id.IdShopClaimInProgress;
import com.sellerex.id.IdShopDonation;
import com.sellerex.id.IdShopProduct;
import com.sellerex.id.SupercellIdAccountStorage;
import com.sellerex.id.SupercellIdDelegate;

import app.account.ProfileInfo;

import app.bridge.SupercellIdPreloadTask;
import app.bridge.SetOnlineTask;
import app.bridge.RequestProfileInfoTask;
import app.bridge.CreateFriendRequestTask;
import app.bridge.RequestConnectedGamesTask;
import app.bridge.CompleteClaimShopItemTask;
import app.bridge.SupercellIdDispatchTask;
import app.bridge.ErrorPopupTask;
import app.bridge.PresentProfileTask;
import app.bridge.PresentInviteTask;
import app.bridge.PresentPublicProfileTask;
import app.bridge.PresentChatTask;
import app.bridge.CloseAllWindowsTask;
import app.bridge.RepresentTask;
import app.bridge.AccountBoundTask;
import app.bridge.ResetIdTask;
import app.bridge.SupercellIdSetupTask;
import app.bridge.AvatarImageRequestTask;
import app.bridge.TagTargetRunnable;
import app.bridge.NotificationHandleTask;
import app.bridge.TagTargetResumeTask;
import app.bridge.NotificationsAllowedTask;

public class SupercellId implements SupercellIdDelegate, SupercellIdAccountStorage {
    /**
     * Starts at 0 and changes only through setObjPtr or a direct write to this public field.
     */
    public long objPtr = 0;
    /**
     * Set by init and cleared by close, so getInstance returns null before the first init and
     * again after close.
     */
    public static SupercellId instance;
    public static SupercellId getInstance() {
        return instance;
    }

    public void init(boolean isAppStore) {
        // Assigned before the setup task is queued, so getInstance already returns this object
        // while the task is still waiting for the UI thread.
        instance = this;
        GameApp gameApp = GameApp.getInstance();
        // Setup is posted rather than run inline, so init can be called from any thread; the task
        // receives both the activity and this object.
        gameApp.runOnUiThread(new SupercellIdSetupTask(gameApp, this));
    }

    public void preload() {
        GameApp.getInstance().runOnUiThread(new SupercellIdPreloadTask());
    }

    public void setObjPtr(long objPtr) {
        this.objPtr = objPtr;
    }

    public long getObjPtr() {
        return this.objPtr;
    }

    /**
     * The window-opening methods, and the notification and error-popup methods further down, pass
     * the activity into their tasks; the other request methods pass only their own arguments.
     */
    public void openWindow(String ingameDetails, String buttonPressed) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new PresentProfileTask(gameApp, ingameDetails, buttonPressed));
    }

    public void openPublicProfile(String userId, String buttonPressed) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new PresentPublicProfileTask(gameApp, userId, buttonPressed));
    }

    public void closeWindow() {
        GameApp.getInstance().runOnUiThread(new CloseAllWindowsTask());
    }

    public void reopenWindow(String ingameDetails, String ingameDetails2) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new RepresentTask(gameApp, ingameDetails, ingameDetails2));
    }

    public void openInviteToPlay(String inviteDetails, String buttonPressed) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new PresentInviteTask(gameApp, inviteDetails, buttonPressed));
    }

    public void openChat(String chatDetails) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new PresentChatTask(chatDetails, gameApp));
    }

    public void createFriendRequest(String userId, String message) {
        GameApp.getInstance().runOnUiThread(new CreateFriendRequestTask(userId, message));
    }

    public void completeClaimShopItem(String productId) {
        GameApp.getInstance().runOnUiThread(new CompleteClaimShopItemTask(productId));
    }

    public void requestConnectedGames() {
        GameApp.getInstance().runOnUiThread(new RequestConnectedGamesTask());
    }

    public void requestProfileInfo() {
        GameApp.getInstance().runOnUiThread(new RequestProfileInfoTask());
    }

    public void claimShopItem(String productId) {
        // Unlike completeClaimShopItem, this hands this object to its task together with the
        // product id.
        GameApp.getInstance().runOnUiThread(new SupercellIdDispatchTask(this, productId));
    }

    public void setOnline(boolean isOnline) {
        GameApp.getInstance().runOnUiThread(new SetOnlineTask(isOnline));
    }

    public void setNotificationsAllowed(boolean allowed) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new NotificationsAllowedTask(allowed, gameApp));
    }

    public void handleNotification(String notificationData) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new NotificationHandleTask(notificationData, gameApp));
    }

    public void showErrorPopup(String message) {
        GameApp gameApp = GameApp.getInstance();
        gameApp.runOnUiThread(new ErrorPopupTask(message, gameApp));
    }

    @Override
    public Activity presentingActivity()  {
        // Returns the GameApp singleton as the activity the library presents from.
        return GameApp.getInstance();
    }

    /**
     * accountAlreadyBound and accountBindingFailed both pass this object and the value 1, but to
     * different task classes; accountBound forwards only the string it receives.
     */
    public void accountAlreadyBound() {
        GameApp.getInstance().runOnUiThread(new TagTargetRunnable(this, 1));
    }

    public void accountBound(String str) {
        GameApp.getInstance().runOnUiThread(new AccountBoundTask(str));
    }

    public void accountBindingFailed() {
        GameApp.getInstance().runOnUiThread(new TagTargetResumeTask(this, 1));
    }

    public void close() {
        // Cleared before the reset task is queued, so getInstance returns null at once, even while
        // ResetIdTask is still waiting for the UI thread.
        instance = null;
        GameApp.getInstance().runOnUiThread(new ResetIdTask(this));
    }

    public void requestImageDataForAvatarString(String avatarString) {
        GameApp.getInstance().runOnUiThread(new AvatarImageRequestTask(avatarString));
    }

    public boolean requestBackgroundTimeout() {
        // Runs on the caller's thread instead of being posted, because the boolean must be
        // returned to the caller synchronously; getVersionString does the same for its string.
        return com.sellerex.id.SupercellId.INSTANCE.requestBackgroundTimeout();
    }

    public String getVersionString() {
        return com.sellerex.id.SupercellId.INSTANCE.getVersionString();
    }

    // Implemented in native code.
    @Override public native void setShopItems(IdShopProduct[] products, IdShopDonation[] donations, IdShopClaimInProgress[] claims);
    /**
     * The native callbacks keep nothing in Java: this class has no fields for products, friends,
     * presences or profiles, so every payload passes straight to native code.
     */
    @Override public native void purchasesReceivedNotification(IdShopProduct[] products);
    @Override public native boolean consumeLink(String link);
    @Override public native void bindAccount(String externalId, String authenticationToken, String nickname, boolean newAccount);
    @Override public native void loadAccount(String externalId, String authenticationToken, boolean newAccount);
    public native void forgetAccount(String externalId, String authenticationToken);
    @Override public native void logOut();
    @Override public native void profileInfoReceived(ProfileInfo profileInfo);
    @Override public native void profileInfoFailed();
    @Override public native void setProfile(String nickname, String avatarString, int numericCode);
    @Override public native void invitedToPlay(String[] userIds, String[] gameIds);
    @Override public native void updatePresences(IdPresence[] presences);
    @Override public native void resetPresences(IdPresence[] presences);
    @Override public native void friendsChanged(IdFriend[] friends);
    @Override public native void friends(IdFriend[] friends);
    @Override public native void connectedGames(IdConnectedGame[] games);
    @Override public native void connectedGamesFailed();
    @Override public native void inviteToPlayRejected(String inviteId, String message);
    @Override public native void inviteToPlayFailed(String[] userIds, String[] gameIds);
    @Override public native void setNotificationBadge(boolean show, int count);
    /**
     * Carries the same avatarString key that requestImageDataForAvatarString posts, along with raw
     * pixels; bytesPerRow is given apart from width because a row may hold more bytes than its
     * visible pixels.
     */
    @Override public native void avatarImageData(byte[] imageData, int width, int height, int bytesPerRow, String avatarString);
    @Override public native void claimShopItemResult(String productId, String status, String message);
    @Override public native void completeClaimShopItemResult(String productId, String status);
    @Override public native boolean isSelfHelpPortalAvailable();
    @Override public native void openSelfHelpPortal();
    @Override public native void windowDidDismiss();
    @Override public native void backgroundTimeout();
    @Override public native boolean isIngameFriendsEnabled();
    @Override public native IdIngameFriend[] getIngameFriends();
    @Override public native IdConfiguration getConfig();
    public native IdLoginDetails getPendingLogin();
    public native void setPendingLoginWithEmail(String email, boolean newAccount);
    public native void clearPendingLogin();
    public native boolean isWindowOpen();
    public native IdAccount getCurrentAccount();
    public native IdAccount[] getAccounts();
    public native boolean isTutorialComplete();
    public native void setTutorialComplete();
    public native IdPendingRegistration getPendingRegistration();
    public native void setPendingRegistrationWithEmail(String email, boolean newAccount);
    public native void clearPendingRegistration();
    @Override public native boolean isPersonalisedOffersEnabled();
}
