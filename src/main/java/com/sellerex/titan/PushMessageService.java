/*
 * Handles Firebase Cloud Messaging token updates and incoming messages. register and requestToken
 * ask Firebase for the current token once GameApp exists, and onNewToken queues a new token with
 * GameApp. onMessageReceived flattens the message's String extras into a PropertyMap. Messages
 * whose origin is helpshift start Helpshift and post a tracking task to the UI thread. Other
 * messages with a notification payload become a local notification built by TimeAlarm that opens
 * the app's launch activity.
 */
package com.sellerex.titan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.bridge.HelpshiftTrackTask;

import collection.PropertyMap;

import com.google.android.gms.tasks.Task;

public class PushMessageService
    extends FirebaseMessagingService
{
    public static void register() {
        requestToken();
    }

    /**
     * Does nothing until GameApp has an instance; then asks Firebase for the registration token.
     */
    public static void requestToken() {
        if (GameApp.getInstance() != null) {
            Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
            tokenTask.addOnCompleteListener(new android.support.v4.media.i_2());
        }
    }

    /**
     * Set to 0 in the static block below and never changed in this class.
     */
    public static final int defaultFlags;

    static {
        defaultFlags = 0;
    }

    public static void onDestroy(GameApp app) {
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        message.getFrom();
        // The data map is built from the message's extras. Only String values are kept. Keys
        // starting with google. or gcm., plus from, message_type and collapse_key, are left out.
        PropertyMap data = new PropertyMap<>();
        if (!message.getData().isEmpty()) {
            // Extras are read only when the data map is non-empty, so a message without data keeps
            // the empty map.
            Bundle bundle = message.toIntent().getExtras();
            PropertyMap   propertyMap = new PropertyMap<>();
            for (String name : bundle.keySet()) {
                Object obj = bundle.get(name);
                if (obj instanceof String) {
                    String value = (String) obj;
                    if (!name.startsWith("google.") && !name.startsWith("gcm.") && !name.equals("from") && !name.equals("message_type") && !name.equals("collapse_key")) {
                        propertyMap.put(name, value);
                    }
                }
            }
            data = propertyMap;
        }


        // A helpshift message is dropped when GameApp has no instance. Helpshift is started with
        // keys from resources before the tracking task runs.
        if (data.containsKey("origin") && "helpshift".equals(data.getOrDefault("origin", null))) {
            GameApp gameActivity = GameApp.getInstance();
            if (gameActivity != null) {
                HelpshiftTitan.start(getResources().getString(R.string.helpshift_apiKey), getResources().getString(R.string.helpshift_domain), getResources().getString(R.string.helpshift_appId));

                gameActivity.runOnUiThread(new HelpshiftTrackTask(data));

                HelpshiftTitan.requestNotificationCount();
            }
        } else {
            if (data.size() > 0) {
                data.toString();
            }
            RemoteMessage.Notification notification = message.getNotification();
            // In this branch, a data-only message with no notification payload produces nothing.
            if (notification == null) {
                return;
            }
            String key = notification.getTitle();
            Class cls = null;
            String userId = (String) data.getOrDefault("userId", null);
            String channelId = (String) data.getOrDefault("channelId", null);
            String channelName = (String) data.getOrDefault("channelName", null);
            String channelDesc = (String) data.getOrDefault("channelDesc", null);
            String imageUrl = (String) data.getOrDefault("imageURL", null);

            // A data "color" is parsed as a decimal int, so "-65536" gives -65536 and any other
            // text gives 0. Without it, the notification's color string goes through
            // Color.parseColor, such as "#FF0000", and a failure gives 0.
            String colorValue = (String) data.getOrDefault("color", null);
            int color;
            if (colorValue != null) {
                try {
                    color = Integer.parseInt(colorValue);
                } catch (NumberFormatException ignored) {
                    color = 0;
                }
            } else {
                String colorName = notification.getColor();
                if (colorName != null) {
                    try {
                        color = Color.parseColor(colorName);
                    } catch (Exception ignored) {
                        color = 0;
                    }
                } else {
                    color = 0;
                }
            }

            Context applicationContext = getApplicationContext();
            String notificationTitle = notification.getTitle();
            String notificationBody = notification.getBody();
            String notificationSound = notification.getSound();

            try {
                String packageName = getApplicationContext().getPackageName();
                // Any failure resolving the launch activity is ignored and leaves cls null for
                // createNotification.
                String activityClassName = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName();
                cls = Class.forName(activityClassName);
            } catch (Exception ignored) {
            }

            TimeAlarm.createNotification(applicationContext, notificationBody, notificationTitle, notificationSound, userId, imageUrl, channelId, channelName, channelDesc, color, cls, null);
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        String firebase_id = "";
        // The token is queued with type 0 and an empty Firebase id.
        GameApp.queuePushNotificationValueUpdate(0, token, firebase_id);
     }
}
