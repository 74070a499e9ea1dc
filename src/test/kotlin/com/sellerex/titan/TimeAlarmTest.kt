/*
 * Follows a local notification from end to end. The test schedules a broadcast to TimeAlarm
 * carrying its title, text, id and channel, then sends GameApp to the background. It fires the
 * alarm through the shadow AlarmManager and checks the posted notification's channel, the
 * channel's importance and the text. The activity is paused and stopped before the alarm fires,
 * since the posting is meant for the game in the background.
 */
package com.sellerex.titan

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.idleUntil

/** A local notification the game sets with AlarmManager: the alarm fires TimeAlarm, which posts it while the game is in the background. */
@RunWith(RobolectricTestRunner::class)
class TimeAlarmTest {
    @Test
    fun alarmFiresTimeAlarmWhichPostsTheNotification() {
        val game = Robolectric.buildActivity(GameApp::class.java).setup()
        val app = game.get().application
        val alarm = Intent(app, TimeAlarm::class.java).putExtra("title", "Builder ready").putExtra("msg", "Your builder is free")
            .putExtra("id", 7).putExtra("channelId", "builders")
        val alarms = app.getSystemService(AlarmManager::class.java)
        // The request code matches the id extra. The alarm is set a minute ahead, but fireAlarm
        // triggers it at once whatever the clock says.
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60_000, PendingIntent.getBroadcast(app, 7, alarm, PendingIntent.FLAG_IMMUTABLE))
        game.pause().stop()
        // single() also proves that exactly one alarm was scheduled.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).scheduledAlarms.single())
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The broadcast reaches TimeAlarm through the main looper, so the test waits for the
        // posting rather than checking at once.
        idleUntil { notifications.allNotifications.isNotEmpty() }
        val posted = notifications.allNotifications.single()
        assertEquals("builders", posted.channelId)
        // the channel alerts (sound and vibration), as the notification asks
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, app.getSystemService(NotificationManager::class.java).getNotificationChannel("builders").importance)
        assertEquals("Your builder is free", posted.extras.getString(Notification.EXTRA_TEXT))
    }
}
