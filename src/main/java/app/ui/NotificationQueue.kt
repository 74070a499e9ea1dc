/*
 * Drops repeated server notifications, applies their effects to the friends, badge and shop state,
 * and shows the visible ones as dialogs one at a time. handleMessage takes the notification
 * obtained from a message, passes it through dedupe, and hands whatever survives to
 * showNotification. showNotification ignores expired notifications and updates shared state only
 * for those aimed at the current game account. It then opens a dialog at once when active is set,
 * or appends to queue, which showNextNotification drains in notBefore order. Relationship and shop
 * callbacks fade out dialog entries that no longer apply, and schedule removes expired queue
 * entries every minute.
 */
package app.ui

import android.app.Activity
import android.content.Context
import androidx.appcompat.widget.o4_2
import app.account.ShopItemStatus
import app.account.AccountEvent
import app.account.AccountLinkedEvent
import app.account.AccountRemovedEvent
import app.account.AccountUpdateEvent
import app.account.BaseNotification
import app.account.DonationReceivedNotification
import app.account.FriendEvent
import app.account.FriendRequestCreatedNotification
import app.account.FriendRequestsPending
import app.account.LabeledNotification
import app.account.NamedNotification
import app.account.NotificationArgs
import app.account.PublicProfile
import app.account.PurchasesReceivedNotification
import app.account.ReceivedDonation
import notifications.ReceivedStatus
import app.account.ScidEvent
import app.account.VisibleNotification
import app.account.state.AddFriends
import app.account.state.AddReceivedInvites
import app.account.state.DonationAccepted
import app.account.state.DonationReceived
import app.account.state.DonationRejected
import app.account.state.ImageUploadCallback
import app.account.state.PurchasesReceived
import app.account.state.RemoveAccount
import app.account.state.RemoveAccount2
import app.account.state.RequestAccepted
import app.account.state.RequestCreated
import app.account.state.SocialAccountListener
import app.notifications.DonationReceivedView
import app.notifications.FriendRequestReceivedNotification
import app.notifications.NotificationDialog
import com.sellerex.id.IdShopProduct
import com.sellerex.id.SupercellId
import com.sellerex.id.model.IdRelationshipStatus
import com.sellerex.id.model.IdRelationshipStatus.Acquaintance.Friends
import com.sellerex.id.model.IdRelationshipStatus.Acquaintance.RequestReceived
import com.sellerex.id.model.IdRelationshipStatus.Strangers
import com.sellerex.id.model.IdSocialAccount
import com.sellerex.websocket.proxy.protocol.notifications.NotificationMessage
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import java.lang.ref.WeakReference
import java.util.Date
import java.util.LinkedHashSet
import java.util.LinkedList
import java.util.Timer

/**
 * Holds the Context only to read shared preferences at construction; all queue, dialog and seen-id
 * state lives in this instance, so one queue serves one session.
 */
class NotificationQueue(
    val context: Context
) : SocialAccountListener, ImageUploadCallback {

    /**
     * Held weakly so the queue does not keep a dismissed dialog alive; every use goes through
     * get() and does nothing once the dialog has been collected.
     */
    var dialog: WeakReference<NotificationDialog>? = null

    /**
     * Set by schedule; the field is replaced each time schedule runs.
     */
    var timer: Timer? = null

    /**
     * Gate for showing: while false, visible notifications only accumulate in queue and
     * showNextNotification does nothing, so the queue waits until something sets this flag and
     * calls showNextNotification.
     */
    var active = false

    /**
     * Visible notifications waiting for a dialog; it is reordered by notBefore, pruned by the
     * timer and emptied by clear, all on the main thread.
     */
    val queue = LinkedList<VisibleNotification>()
    /**
     * A future date mutes dialogs until that moment; createDialog checks it after any notBefore
     * delay, so a mute set while a dialog is waiting still applies.
     */
    var unmuteDate: Date?

    private val scope by lazy { MainScope() }

    /**
     * Keys made of donation item id plus received timestamp; the same item received again with a
     * new timestamp counts as a new donation.
     */
    private val pendingKeys = LinkedHashSet<ReceivedDonation>()

    /**
     * Account ids of friend requests already let through by dedupe.
     */
    private val seenIds = LinkedHashSet<String>()
    /**
     * Shop item ids already reported as received purchases; reportedPurchaseIds exposes this set
     * read-only.
     */
    private val seenShopItemIds = LinkedHashSet<String>()

    init {
        val preferences = context.getSharedPreferences("NotificationQueue", Context.MODE_PRIVATE)
        // With no stored value the mute is treated as absent rather than as the default 0 of
        // getLong.
        val storedUnmuteDate = if (preferences.contains("unmuteData")) {
            Date(preferences.getLong("unmuteData", 0L))
        } else {
            null
        }
        // A stored mute only applies while it lies in the future
        unmuteDate = if (storedUnmuteDate != null && storedUnmuteDate.after(Date())) storedUnmuteDate else null

        // Listener registration is posted to the main thread: this runs while the session is being
        // built, so reading SupercellId.sharedServices here at once would re-enter its lazy.
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            SupercellId.sharedServices.friends.addListener(this)
            SupercellId.sharedServices.shop.addListener(this)
        }
    }

    /**
     * Messages that yield no notification, and notifications dedupe rejects, are dropped without
     * logging here.
     */
    fun handleMessage(activity: Activity, message: NotificationMessage) {
        val notification = o4_2.j(message)
        if (notification != null) {
            dedupe(notification)?.apply {
                showNotification(activity, this)
            }
        }
    }

    /**
     * Returns null for a repeat, the notification itself, or for purchases a copy trimmed to the
     * unseen items. Donation example: item id with timestamp T gives the key (id, T); a second
     * message with the same pair returns null and logs the event as a duplicate. Keys are stored
     * only on first sight, so repeats never refresh anything.
     */
    fun dedupe(notification: BaseNotification): BaseNotification? {
        when {
            notification is DonationReceivedNotification -> {
                val key = ReceivedDonation(
                    notification.item.id,
                    (notification.item.status as? ReceivedStatus)?.timestamp
                )

                if (pendingKeys.contains(key)) {
                    SupercellId.sharedServices.sessionCache.logEvent("duplicate", notification.name)
                    return null
                }else {
                    pendingKeys.add(key)
                }
            }
            notification is FriendRequestsPending -> {
                // A pending-requests notification passes whole if at least one request is new; the
                // already-seen ones stay inside it.
                val newRequests = notification.requests
                    .toList()
                    .filter { !seenIds.contains(it.scid) }

                if (newRequests.isEmpty()) {
                    SupercellId.sharedServices.sessionCache.logEvent("duplicate", notification.senderName)
                    return null
                }else {
                    seenIds.addAll(newRequests.mapNotNull { it.scid })
                    return notification
                }
            }
            notification is PurchasesReceivedNotification -> {
                // Example: items A and B where A was reported earlier gives newItems of B alone,
                // so the copy below carries only B while summary, count, token and the pid, type
                // and date arguments are passed through unchanged.
                val newItems = notification.items
                    .toList()
                    .filter { !seenShopItemIds.contains(it.id) }

                if (newItems.isEmpty()) {
                    SupercellId.sharedServices.sessionCache.logEvent("duplicate", notification.token)
                    return null
                }else {
                    seenShopItemIds.addAll(newItems.map { it.id })
                    return PurchasesReceivedNotification(
                        notification.summary,
                        notification.count,
                        newItems,
                        notification.token,
                        NotificationArgs(
                            notification.pid,
                            notification.type,
                            notification.issuedAt,
                            notification.expiration,
                            notification.notBefore
                        )
                    )
                }
            }
            else -> return notification
        }
        return notification
    }

    /**
     * Only the waiting queue and the open dialog are discarded; the seen-id sets are reset
     * separately through pending and handled.
     */
    fun clear() {
        queue.clear()
        dialog?.get()?.dismiss()
    }

    fun showNotification(activity: Activity, notification: BaseNotification) {
        // Expired notifications neither change state nor reach the queue.
        if (notification.expiration.before(Date())) {
            return
        }

        if (matchesCurrentAccount(notification)) {
            // when takes only the first branch whose type test matches, so a notification that is
            // an instance of several of these types gets just the earliest branch's updates;
            // reordering branches changes behaviour.
            when {
                notification is FriendEvent -> {
                    val friend = notification.friend
                    SupercellId.sharedServices.friends.run {
                        update(RequestAccepted(friend.account))
                        currentJob?.update(AddFriends(listOf(friend)))
                        notifyStatusChanged(listOf(friend.account), Friends(Date()))
                    }
                }
                notification is AccountRemovedEvent -> {
                    val account = notification.account
                    SupercellId.sharedServices.friends.run {
                        update(RemoveAccount2(account))
                        notifyStatusChanged(listOf(account), Strangers)
                    }
                }
                notification is AccountUpdateEvent -> {
                    val account = notification.account
                    SupercellId.sharedServices.run {
                        val friends = this.friends
                        friends.update(RemoveAccount2(account))

                        // Removing an account through an update event lowers the received-invite
                        // badge count by one, the opposite of the +1 when a request is created.
                        notificationBadge.update(AddReceivedInvites(-1))

                        friends.notifyStatusChanged(listOf(account), Strangers)
                    }
                }
                notification is AccountEvent -> {
                    val account = notification.account
                    SupercellId.sharedServices.friends.run {
                        update(RemoveAccount2(account))
                        currentJob?.update(RemoveAccount(account))
                        notifyStatusChanged(listOf(account), Strangers)
                    }
                }
                notification is FriendRequestCreatedNotification -> {
                    // A request notification that already carries a result is not treated as newly
                    // received, so it neither adds to the badge nor marks the account as
                    // RequestReceived.
                    if (notification.result == null) {
                        val account = notification.account
                        SupercellId.sharedServices.run {
                            val friends = this.friends
                            friends.update(RequestCreated(account, notification.name, notification.image))
                            notificationBadge.update(AddReceivedInvites(1))
                            friends.notifyStatusChanged(listOf(account), RequestReceived(Date()))
                        }
                    }
                }
                notification is NamedNotification -> {
                    SupercellId.sharedServices.apply {
                        shop.update(DonationAccepted(notification.name))
                    }
                }
                notification is ScidEvent -> {
                    SupercellId.sharedServices.apply {
                        shop.update(DonationRejected(notification.scid))
                    }
                }
                notification is DonationReceivedNotification -> {
                    SupercellId.sharedServices.shop.update(DonationReceived(notification.item))
                }
                notification is PurchasesReceivedNotification -> {
                    SupercellId.sharedServices.apply {
                        shop.update(PurchasesReceived(notification.items))
                        if (notification.summary == null) {
                            // Only when no summary is present are the items belonging to the
                            // current game reported in-game, grouped by product id. Example: three
                            // items with product ids p, p and q give IdShopProduct(p, 2) and
                            // IdShopProduct(q, 1).
                            val items = notification.items.filter {
                                (accountInfo().game in it.applications)
                            }

                            if (items.isNotEmpty()) {
                                SupercellId.purchasesReceivedNotification(items.groupBy {
                                    it.productId
                                }.map { (productId, list) ->
                                    IdShopProduct(productId, list.size)
                                }.toTypedArray())

                                sessionCache.logEvent("show-ingame", notification.token)
                            }
                        }
                    }
                }
                notification is AccountLinkedEvent -> {
                    SupercellId.inviteToPlayRejected(notification.account)
                }
                notification is LabeledNotification -> {
                    SupercellId.sharedServices.sessionCache.logEvent("pong", notification.label)
                }
            }
        }


        // This runs whether or not the account matched, so a visible notification for another
        // account is still queued; createDialog then completes it without showing anything.
        if (notification is VisibleNotification) {
            if (active) {
                // A dialog that fails to show is put back in queue for showNextNotification to try
                // again.
                createDialog(activity, notification).onFail {
                    queue.add(notification)
                }
            }else {
                queue.add(notification)
            }
        }
    }

    /**
     * Entries whose account matches are faded out when the relationship became Strangers, or
     * Friends while the entry is not polling; pending request-created entries for the account are
     * dropped in both cases. filter builds a new list first, so remove does not touch the
     * collection being walked.
     */
    override fun onRelationshipChanged(account: IdSocialAccount, relationship: IdRelationshipStatus) {
        dialog?.get()?.apply {
            notifications.filterIsInstance<FriendRequestReceivedNotification>().filter {
                it.request.account == account
            }.forEach {
                if (relationship is Strangers ||
                    (relationship is Friends && !it.polling)) {
                    it.dialog.fadeOutNotification(it)
                }
            }

            if (relationship is Strangers || relationship is Friends) {
                pending.filterIsInstance<FriendRequestCreatedNotification>().filter {
                    it.account == account
                }.forEach {
                    pending.remove(it)
                }
            }
        }
    }

    /**
     * Re-applies the relationship carried by the profile, so dialog entries follow its current
     * state.
     */
    override fun onError(profile: PublicProfile) {
        onRelationshipChanged(profile.account, profile.relationship)
    }

    /**
     * Any status other than ReceivedStatus means the donation was settled elsewhere: its views
     * fade out, any dialog3 is dismissed, and its pending entries are removed.
     */
    override fun onResult(id: String, status: ShopItemStatus) {
        dialog?.get()?.run {
            notifications.filterIsInstance<DonationReceivedView>().filter {
                it.donation.item.id == id
            }.forEach { view ->
                if (status !is ReceivedStatus) {
                    view.dialog.fadeOutNotification(view)
                    view.dialog3?.dismissWithAnimation()
                }
            }

            if (status !is ReceivedStatus) {
                pending.filterIsInstance<DonationReceivedNotification>().filter {
                    it.item.id == id
                }.forEach {
                    pending.remove(it)
                }
            }
        }
    }

    /**
     * Resolves at once with Unit for a notification aimed at another account. Otherwise it waits
     * until notBefore; for example, a notBefore 5,000 ms ahead gives wait 5000 and a delayPromise
     * of that length, while a past notBefore gives a negative wait and no delay. After the wait
     * canShow reports whether the mute has lapsed, and that Boolean goes on to ShowMediaLambda on
     * the main dispatcher.
     */
    fun createDialog(activity: Activity, notification: VisibleNotification): Deferred<Unit> {
        val activityRef = WeakReference(activity)
        if (!matchesCurrentAccount(notification)) {
            return CompletableDeferred(Unit)
        }

        // Wait until the notification's notBefore date has been reached
        val wait = notification.notBefore.time - Date().time
        val delay: Deferred<Unit> = if (wait > 0L) delayPromise(wait) else CompletableDeferred(Unit)

        val canShow: (Unit) -> Boolean = { unmuteDate?.after(Date()) != true }

        return GlobalScope.async(Dispatchers.Main) {
            canShow(delay.await())
        }.then(ShowMediaLambda(this, notification, activityRef))
    }

    companion object {
        /** Whether [notification] is aimed at the current game account (ShowMediaLambda asks). */
        fun matchesCurrentAccount(notification: BaseNotification): Boolean =
                SupercellId.sharedServices.eventDispatcher.matchesCurrentAccount(notification)
    }

    /** The spelling the dialog callbacks use. */
    fun showNext(activity: Activity) = showNextNotification(activity)

    /** The donation keys seen so far (cleared by the session on an account change). */
    val pending: MutableSet<ReceivedDonation>
        get() = pendingKeys

    /** The request and shop item ids seen so far, cleared together. */
    val handled = HandledIds()

    /**
     * Clears the friend-request ids and shop item ids together, so a later message with the same
     * ids passes dedupe again.
     */
    inner class HandledIds {
        fun clear() {
            seenIds.clear()
            seenShopItemIds.clear()
        }
    }

    /**
     * Arms [timer]: once a minute, queued notifications whose expiration has passed are dropped
     * (on the main thread, where the queue is used).
     */
    fun schedule() {
        // The Timer thread only posts to the main looper, so queue is never changed off the main
        // thread.
        val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
        // A daemon timer does not keep the process alive; the first prune runs 60,000 ms after
        // schedule and then every 60,000 ms.
        timer = Timer("NotificationQueue", true).also {
            it.schedule(object : java.util.TimerTask() {
                override fun run() {
                    mainHandler.post {
                        val now = Date()
                        queue.removeAll { notification -> notification.expiration.before(now) }
                    }
                }
            }, 60_000L, 60_000L)
        }
    }

    /**
     * Shows the queue head and, once its dialog promise resolves either way, removes it and
     * recurses, so dialogs appear strictly one after another. While active is false, the queue is
     * left untouched for a later call.
     */
    fun showNextNotification(activity: Activity) {
        if (queue.size > 1) {
            // Sorting puts the earliest notBefore first, so a notification that may already be
            // shown is not held behind one still waiting for its date.
            queue.sortBy { it.notBefore }
        }

        val next = queue.peek()
        if (next != null && active) {
            val shown = createDialog(activity, next)
            shown.onSuccess {
                queue.remove(next)
                showNextNotification(activity)
            }
            shown.onFail {
                queue.remove(next)
                showNextNotification(activity)
            }
        }
    }

    /**
     * A null pid or type acts as a wildcard. Example: pid null and a type equal to gameAccountPt
     * gives true, while a pid set to a different account gives false whatever the type.
     */
    fun matchesCurrentAccount(notification: BaseNotification): Boolean {
        val matchesGamePid = (notification.pid == null ||
                notification.pid == SupercellId.sharedServices.gameAccountPid)

        val matchesGamePt = (notification.type == null ||
                notification.type == SupercellId.sharedServices.gameAccountPt)

        return matchesGamePid && matchesGamePt
    }

    /** [showNotification] under the name the dialog callbacks use. */
    fun show(activity: Activity, notification: BaseNotification) = showNotification(activity, notification)

    /** The ids of the shop items already reported to the game as received purchases. */
    val reportedPurchaseIds: Set<String>
        get() = seenShopItemIds

    /** The pending auto-claim of received shop items (restarted on each item reload). */
    var autoClaimTimer: Timer? = null

    /** How long received shop items wait before they are claimed (remote config, default 10 s). */
    val autoClaimDelay: Long
        get() = elsato.LongConfigFactory.AUTO_CLAIM_DELAY.invoke() as Long
}
