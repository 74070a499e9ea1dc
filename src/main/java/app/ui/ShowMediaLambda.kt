/*
 * Prepares and shows one notification when the queue reports it active, and throws
 * PromiseException if the queue is not active. Promotions load a transformed image from their data
 * URL before ActionLambda yields the notification; purchase notifications wait up to two seconds
 * for their optional images; other types pass straight through. onSuccessUi then puts the result
 * in the queue's NotificationDialog, reusing the weakly held dialog while it lives.
 */
package app.ui

import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import android.app.Activity
import android.widget.FrameLayout
import app.account.PromotionNotification
import app.account.PurchasesReceivedNotification
import app.account.VisibleNotification
import app.event.ActionLambda
import app.event.MultiTaskLambda
import app.notifications.NotificationDialog
import app.notifications.ShowNotificationViewAction
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.lang.ref.WeakReference

class ShowMediaLambda(
    internal val viewModel: NotificationQueue,
    private val notification: VisibleNotification,
    private val activityRef: WeakReference<Activity>
) : (Boolean) -> Unit {
    override fun invoke(active: Boolean) {
        if (active) {
            if (!viewModel.active) {
                throw PromiseException()
            }
            val n = notification
            val deferred = when (n) {
                is PromotionNotification -> {
                    val urlString = n.dataJsonUrl
                    val image = ImageLoader.loadTransformed(urlString, true, JsonStreamReader(urlString))
                    AsyncUtils.launchOnSuccess(image) {}
                    AsyncUtils.thenAsync(image) { ActionLambda(n, 4).invoke(it) as Deferred<VisibleNotification?> }
                }
                is PurchasesReceivedNotification -> {
                    SupercellId.preload()
                    // Each URL that is present starts a load whose failure becomes null;
                    // listOfNotNull drops missing URLs, so zero to three loads are awaited
                    // together.
                    val images = GlobalScope.async { (listOfNotNull(n.summary?.imageUrl?.let { ImageLoader.loadBitmap(it) }?.let { AsyncUtils.mapFail(it) { null } },
                            n.summary?.backgroundImageUrl?.let { ImageLoader.loadBitmap(it) }?.let { AsyncUtils.mapFail(it) { null } },
                            n.summary?.logoImageUrl?.let { ImageLoader.loadBitmap(it) }?.let { AsyncUtils.mapFail(it) { null } })).awaitAll() }
                    // Wait at most two seconds for the images before showing the notification
                    AsyncUtils.thenBackground(GlobalScope.async(Dispatchers.Default) { withTimeoutOrNull(2000L) { images.await() } }, MultiTaskLambda(n, 2)) as Deferred<VisibleNotification?>
                }
                else -> {
                    // Other notification types need no extra loading, so a completed Deferred
                    // carries the notification straight on.
                    SupercellId.preload()
                    CompletableDeferred(n)
                }
            }
            AsyncUtils.onSuccessUi(deferred) { n2: VisibleNotification? ->
                if (n2 != null) {
                    // The activity may have been collected while loading, and then nothing is
                    // shown.
                    val a = activityRef.get()
                    if (a != null) {
                        SupercellId.updateSharedServices()
                        if (NotificationQueue.matchesCurrentAccount(n2)) {
                            var d = viewModel.dialog?.get()
                            // A new dialog is created and shown only when none is alive; it is
                            // stored weakly and its dismissal is hooked back to this lambda.
                            if (d == null) {
                                d = NotificationDialog(a)
                                viewModel.dialog = WeakReference(d)
                                d.setOnDismissListener(DismissListener(this@ShowMediaLambda))
                                d.show()
                            }
                            val showing = d.notifications.any { it.notification == n2 }
                            val pending = d.pending.contains(n2)
                            // A notification already displayed or waiting is not added twice. With
                            // four or more visible it waits in pending, with some visible
                            // showNotification handles it, and with none the first view is built
                            // here.
                            if (!showing && !pending) {
                                when {
                                    d.notifications.size >= 4 -> d.pending.add(n2)
                                    d.notifications.size > 0 -> d.showNotification(n2)
                                    else -> {
                                        val v = d.createView(n2).also {
                                            d.notifications.add(it)
                                            d.updateNotificationPositions()
                                        }
                                        // The first view is inserted at index 0 of the root
                                        // layout, bound and started fully transparent;
                                        // ShowNotificationViewAction runs once it has been laid
                                        // out.
                                        val autoHideV = v.createView(d.inflater, d.findViewById<FrameLayout>(R.id.root)).also {
                                            d.findViewById<FrameLayout>(R.id.root).addView(it, 0)
                                            v.bindViews(it)
                                            it.alpha = 0.0f
                                        }
                                        autoHideV.afterLaidOut(ShowNotificationViewAction(autoHideV, autoHideV, v))
                                    }
                                }
                            } else {
                                n2.toString()
                            }
                        }
                    }
                }
            }
        }
    }
}
