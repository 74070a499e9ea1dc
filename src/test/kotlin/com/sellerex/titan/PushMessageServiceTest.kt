/*
 * Checks that the service the manifest registers for the Firebase messaging action turns a
 * notification message into a posted notification on the channel its data names, and that a tap on
 * it opens GameApp. It then checks that a data-only message posts nothing. The test drives the
 * service directly through handleIntent with a receive intent, then reads Robolectric's shadow
 * NotificationManager.
 */
package com.sellerex.titan

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message delivered to the messaging service the manifest declares becomes a notification that opens the game. */
@RunWith(RobolectricTestRunner::class)
class PushMessageServiceTest {
    @Test
    fun deliveredMessagePostsItsNotification() {
        val app = RuntimeEnvironment.getApplication()
        // single() fails if no service, or more than one, in this package answers the messaging
        // action, so the assert below also proves there is exactly one such service.
        val declared = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0).single()
        assertEquals(PushMessageService::class.java.name, declared.serviceInfo.name)
        val service = Robolectric.buildService(PushMessageService::class.java).create().get()
        // a notification message, as FCM delivers it to the service, with the game's channel in its data
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Raid")
            putString("gcm.n.body", "Your village was attacked")
            putString("channelId", "raids")
        }))
        // single() also asserts that the first message posted exactly one notification.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("raids", posted.channelId)
        assertEquals("Raid", posted.extras.getString(Notification.EXTRA_TITLE))
        // The content intent is a PendingIntent; its shadow keeps the Intent it wraps, and that
        // Intent's component names the activity a tap would open.
        assertEquals(GameApp::class.java.name, shadowOf(posted.contentIntent).savedIntent.component!!.className)
        // a data-only message has no notification part to show: it posts nothing more
        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(Bundle().apply { putString("channelId", "raids") }))
        // The count covers both messages, so a notification from the data-only one would make it
        // two.
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
