// Stand-in for the game engine's activity (com.sellerex.titan.GameApp), the host that the
// Supercell ID glue runs in. The engine and its native side are not in the project; this is a
// plain activity with the members the glue calls: the running instance, a game thread for
// runOnView, listener lists for permission and activity results, and the static entry points the
// engine implements in native code (here they do nothing).
package com.sellerex.titan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import app.bridge.PushValuesTask;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;

public class GameApp extends Activity {

    /** Told of permission results; LocationService waits on these. */
    public interface ActivityEventListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    /** Told of activity results; the web view's file chooser waits on these. */
    public interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public static GameApp instance;

    /** The engine's rotation mask: 1 and 2 portrait, 4 and 8 landscape. */
    public static int allowedScreenRotations = 15;

    public final ReentrantLock sizeLock = new ReentrantLock();
    public float keyboardSize;
    public String gameName = "";
    public GL2JNISurfaceView gameView;
    public boolean stopped = true;

    public final ArrayList<ActivityEventListener> activityEventListeners = new ArrayList<>();
    public final ArrayList<OnActivityResultListener> activityResultListeners = new ArrayList<>();

    /** The game thread: runOnView queues work here, as the engine queues it on its GL thread. */
    public final ExecutorService gameThread = Executors.newSingleThreadExecutor();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static GameApp getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        gameName = String.valueOf(getApplicationInfo().loadLabel(getPackageManager()));
        gameView = new GL2JNISurfaceView(this);
        setContentView(gameView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handleResume(true);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        gameThread.shutdown();
        super.onDestroy();
    }

    public boolean isStopped() {
        return stopped;
    }

    public View getView() {
        return gameView;
    }

    /** Runs the task on the game thread. */
    public void runOnView(Runnable task) {
        if (!gameThread.isShutdown()) {
            gameThread.execute(task);
        }
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void removeActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.remove(listener);
    }

    public void removeActivityResultListener(OnActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A copy, since listeners remove themselves while being told.
        for (ActivityEventListener listener : new ArrayList<>(activityEventListeners)) {
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** The engine tells the game it resumed; the stand-in only restores the full-screen flags. */
    public void handleResume(boolean resumed) {
        setSystemUiVisibility();
    }

    public void handleFocusGained() {
        setSystemUiVisibility();
    }

    /** Full screen: hides the navigation and status bars (immersive sticky). */
    public void setSystemUiVisibility() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void setSystemUiVisibilityDelayed(long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setSystemUiVisibility();
            }
        }, delayMs);
    }

    public static int getAllowedScreenRotations() {
        return allowedScreenRotations;
    }

    /** The engine's native library is not in the project. */
    public static boolean isNativeLibraryLoaded() {
        return false;
    }

    /** Queues the values for the game on its thread (PushValuesTask drops them without a native side). */
    public static void queuePushNotificationValueUpdate(int type, String title, String message) {
        GameApp app = getInstance();
        if (app != null) {
            app.runOnView(new PushValuesTask(type, title, message));
        }
    }

    /** The engine hands the values to the game; the stand-in drops them. */
    public static void setPushNotificationValues(int type, String title, String message) {
    }

    /** The engine drops its record of the scheduled local notification; the stand-in keeps none. */
    public static void cancelNotification(int notificationId) {
    }

    /** The engine lays its UI out inside these margins; the stand-in has no such UI. */
    public static void setSafeMargins(int bottom, int top, int left, int right) {
    }

    public static void debuggerException(Exception e) {
        Log.w("GameApp", e);
    }

    public static void nOnDisplayAdded(int displayId) {
    }

    public static void nOnDisplayChanged(int displayId) {
    }

    public static void nOnDisplayRemoved(int displayId) {
    }
}
