/*
 * Turns an alarm broadcast into a local notification. onReceive looks up the launcher activity
 * class by reflection and hands the intent to NotificationAlarmTask. The three-argument
 * handleLocalNotification reads the extras and calls createNotification only when the game
 * activity is absent or stopped; in both cases it passes the id to GameApp.cancelNotification.
 * createNotification sets up the channel, tap intent, icons, text, sound and color. It tries to
 * download a large image with downloadBytes and falls back to bundled drawables.
 */
package com.sellerex.titan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.Resources.NotFoundException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.bridge.NotificationAlarmTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import androidx.core.app.NotificationCompat;

public class TimeAlarm extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        handleLocalNotification(context, intent);
    }

    ////////////////////////////////////////////////////////////////////////////
    public static void handleLocalNotification(Context context, Intent intent)
    {
        // Start an async task for the launcher activity class.
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);            
            String className = launchIntent.getComponent().getClassName();            
            // Any failure here, including a package with no launch intent, is caught silently, and
            // no task is started.
            Class<?> owner = Class.forName(className);
            new NotificationAlarmTask(context, intent, owner).execute(new String[0]);
        } catch(Exception e) {}    
    }

    public static void handleLocalNotification(Context context, Intent intent, Class<?> owner)
    {
        Bundle bundle = intent.getExtras();
        // With no extras there is nothing to show and no id to cancel, so both steps are skipped.
        if (bundle != null) {
            String notificationTitle = bundle.containsKey("title") ? bundle.getString("title") : null;
            String userNotificationText = bundle.getString("msg");
            String notificationSoundFilePath = bundle.getString("sound");
            // getInt returns 0 for a missing key, so an intent without id or color gives id 0 and,
            // later, no custom color.
            int notificationId = bundle.getInt("id");
            String notifierUserId = bundle.getString("userId");
            String imageUrl = bundle.getString("imageURL");
            String channelId = bundle.getString("channelId");
            String channelName = bundle.getString("channelName");
            String channelDescription = bundle.getString("channelDesc");
            int color = bundle.getInt("color");
            GameApp gameApp = GameApp.getInstance();

            // A notification is built only when no GameApp instance exists or it reports stopped;
            // while the game runs, the alarm only reaches the cancel call below.
            if (gameApp == null || gameApp.isStopped()) {
                createNotification(
                    context, userNotificationText, notificationTitle, notificationSoundFilePath, 
                    notifierUserId, imageUrl, channelId, channelName, channelDescription, 
                    color, owner, null
                );
            }
            GameApp.cancelNotification(notificationId);
        }
    }

    public static void createNotification(
        Context context,
        String userNotificationText,
        String notificationTitle,
        String notificationSoundFilePath,
        String notifierUserId, 
        String imageUrl,
        String channelId,
        String channelName,
        String channelDescription,
        int color, 
        Class<?> owner, 
        Service service)
    {
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
			return;
		}

        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getPackageName();
        Resources resources = context.getResources();
        String applicationName = getApplicationName(context);
        
        // Below Android N (API 24) a found app name always replaces the bundle's title; from N on,
        // the bundle's title is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N && applicationName != null) {
            notificationTitle = applicationName;
        }
        if (notificationTitle == null) {
			notificationTitle = "";
        }
        int smallIconResource = applicationInfo.icon;

        Intent backIntent = new Intent(context, owner);
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);

    	int notificationId;
        // The id decides which notifications replace each other. With a userId, every alert for
        // that user shares userId.hashCode(). Otherwise the title's hash is used, or the text's
        // hash when the title is empty. So two alerts both titled "Reward ready" overwrite one
        // another.
        if (notifierUserId != null && !notifierUserId.isEmpty()) {
			backIntent.putExtra("userId", notifierUserId);
			notificationId = notifierUserId.hashCode();
        } else {
			notificationId = notificationTitle.isEmpty()? userNotificationText.hashCode() : notificationTitle.hashCode();
        }

        // A missing channel id falls back to "default", so all such notifications share one
        // channel.
        if (channelId == null || channelId.isEmpty()) {
            channelId = "default";
        }
        // Android applies importance only when a channel is first created; re-creating an existing
        // id updates its name and description but not its importance.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (channelName == null || channelName.isEmpty()) {
                channelName = (applicationName != null)? applicationName : context.getString(android.R.string.untitled);
            }

            NotificationChannel newChannel = new NotificationChannel(channelId, channelName, importance);
            if (channelDescription != null) {
                newChannel.setDescription(channelDescription);
            }
            notificationManager.createNotificationChannel(newChannel);
        }

        int intentFlags = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from API 23 (M), so older versions pass no flags.
            intentFlags = PendingIntent.FLAG_IMMUTABLE;
        }

        // notificationId doubles as the request code, so each distinct id gets its own
        // PendingIntent instead of reusing another's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            backIntent,
            intentFlags
        );

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(smallIconResource);
        builder.setGroup(context.getPackageName());
        builder.setAutoCancel(true);

        try {
            // getIdentifier returns 0 when no drawable named ic_notification exists, so the app
            // icon set above stays as the small icon.
            int iconId = resources.getIdentifier("ic_notification", "drawable", packageName);
            if (iconId != 0) {
                builder.setSmallIcon(iconId);
            }
        } catch (NotFoundException e) {}
        boolean largeIconCreated = false;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            try {
                // A failed download, whether an HTTP error status or a timeout, throws IOException
                // and leaves largeIconCreated false, so the ic_icon drawable is tried next.
                byte[] bytes = downloadBytes(imageUrl);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                builder.setLargeIcon(bitmap);
                largeIconCreated = true;
            } catch (IOException e) {
                String str = e.getLocalizedMessage();
            }
        }
        if (!largeIconCreated) {
            try {
                int iconId = resources.getIdentifier("ic_icon", "drawable", packageName);
                if (iconId != 0) {
                    builder.setLargeIcon(
                        BitmapFactory.decodeResource(resources, iconId)
                    );
                }
            } catch (NotFoundException e) {}
        }
        if (!notificationTitle.isEmpty()) {
            builder.setContentTitle(notificationTitle);
        }
        if (userNotificationText != null && !userNotificationText.isEmpty()) {
            builder.setContentText(userNotificationText);
            builder.setTicker(userNotificationText);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.bigText(userNotificationText);
            builder.setStyle(style);
        }

        if (notificationSoundFilePath != null && !notificationSoundFilePath.isEmpty())
        {
			// The regexes rewrite every match, not only a prefix or extension. For example,
			// "res/sfx/ping.wav" becomes "sfx/ping.ogg", which is then served through the
			// package's .assetprovider authority.
			notificationSoundFilePath = notificationSoundFilePath.replaceAll("res/", "").replaceAll("\\.wav", "\\.ogg").replaceAll("\\.caf", "\\.ogg");

			String uriString = packageName + ".assetprovider";
			
			builder.setSound(Uri.parse("content://" + uriString + "/" + notificationSoundFilePath));
        }

        if  (color != 0) {
            builder.setColor(color);
        }

        Notification nativeNotification = builder.build();

        // The check runs on the rewritten path. The default sound is requested only when no custom
        // sound was set, while vibration and lights defaults are always added.
        if (notificationSoundFilePath == null || notificationSoundFilePath.isEmpty())
        {
            nativeNotification.defaults |= Notification.DEFAULT_SOUND;
        }

        nativeNotification.defaults |= Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        nativeNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        try {
            // A SecurityException from notify is swallowed, so the method returns without posting
            // and without telling the caller.
            notificationManager.notify(notificationId, nativeNotification);
        } catch (SecurityException e) {}
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        // The app_name string resource takes precedence over the manifest label; if neither yields
        // a resource id, the manifest's literal label is used.
        int labelRes = resources.getIdentifier("app_name", "string", packageName);
        if (labelRes == 0) {
            labelRes = applicationInfo.labelRes;
        }
        String applicationName = labelRes != 0 ? context.getString(labelRes) : applicationInfo.nonLocalizedLabel.toString();
        return applicationName;
    }

    public static byte[] downloadBytes(String url) throws IOException {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            URL urlObject = new URL(url);
            connection = (HttpURLConnection)urlObject.openConnection();
            connection.setRequestMethod("GET");
            // A slow server can hold up notification building for up to 5 seconds to connect, plus
            // 5 more for each stalled read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.getDoInput();
            connection.connect();

            inputStream = connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Reads 16 KB at a time until read returns -1, so the whole body is in memory before
            // it is decoded.
            byte[] bytes = new byte[16384];
            int count;
            while ((count = inputStream.read(bytes, 0, bytes.length)) != -1) {
                buffer.write(bytes, 0, count);
            }
            buffer.flush();
            return buffer.toByteArray();
        } finally {
            // The stream is closed even when reading throws, and the IOException still reaches the
            // caller.
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
}
