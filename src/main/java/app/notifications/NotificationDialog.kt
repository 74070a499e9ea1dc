/*
 * Hosts a stack of in-app notifications in a non-modal dialog at the top of the activity.
 * showNotification maps each VisibleNotification to its NotificationView, inserts it into the root
 * layout and hands it to ShowNotificationAfterDelayAction once laid out. removeNotification takes
 * a view out, shows the next item from pending, and dismisses the dialog once both lists are
 * empty. updateNotificationPositions keeps each view's position equal to its list index, and the
 * view reaching index 0 starts its auto-hide timer and is logged. onCreate must run first, because
 * it creates the localized inflater.
 */
package app.notifications

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import app.account.AddIngameFriends
import app.account.Custom
import app.account.DonationReceivedNotification
import app.account.FriendRequestCreatedNotification
import app.account.FriendRequestsPending
import app.account.InviteToPlayNotification as InviteToPlay
import app.account.ItemAddedToInventory
import app.account.PromotionNotification as Promotion
import app.account.PurchasesReceivedNotification
import app.account.RequestFailed
import app.account.VisibleNotification
import app.anim.Interpolators
import app.ui.delayed
import app.ui.onSuccessUiWeak
import app.ui.afterLaidOut
import app.ui2.BaseDialog
import app.ui2.isFullscreen
import com.sellerex.id.R
import com.sellerex.id.SupercellId
import java.util.LinkedList
import java.util.Locale

class NotificationDialog(val activity: Activity) : BaseDialog(activity, R.style.SupercellIdNonModalDialog) {
  lateinit var inflater: LayoutInflater
  /**
   * Notifications waiting for a slot; each successful removeNotification takes one from the head.
   */
  val pending = LinkedList<VisibleNotification>()
  /**
   * Views currently shown, in order; a view's index here is the position it is told to take.
   */
  val notifications = ArrayList<NotificationView>()

  /**
   * As an expression with no else branch, this when compiles only while it covers every
   * VisibleNotification subtype.
   */
  fun createView(notification: VisibleNotification): NotificationView {
    return when (notification) {
      is InviteToPlay -> InviteToPlayNotification(this, notification)
      is FriendRequestCreatedNotification -> FriendRequestReceivedNotification(this, notification)
      is Custom -> CustomNotification(this, notification)
      is Promotion -> PromotionNotification(this, notification)
      is DonationReceivedNotification -> DonationReceivedView(this, notification)
      is PurchasesReceivedNotification -> PurchasesReceivedPresenter(this, notification)
      is AddIngameFriends -> AddIngameFriendsNotification(this, notification)
      is FriendRequestsPending -> FriendRequestsNotification(this, notification)
      is ItemAddedToInventory -> ItemAddedNotification(this, notification)
      is RequestFailed -> RequestFailedNotification(this, notification)
    }
  }

  fun showNotification(notification: VisibleNotification) {
    val view = createView(notification)

    // Positions are updated before the inner view exists, so for a new view at index 0,
    // updatePosition and logShown run before createView and bindViews.
    notifications.add(view)
    updateNotificationPositions()

    val innerView = view.createView(inflater, findViewById<FrameLayout>(R.id.root))
    // Index 0 places the new view first in the FrameLayout's drawing order, beneath views already
    // shown.
    findViewById<FrameLayout>(R.id.root).addView(innerView, 0)
    view.bindViews(innerView)
    // Kept invisible until the action passed to afterLaidOut runs.
    innerView.alpha = 0f

    innerView.afterLaidOut(ShowNotificationAfterDelayAction(innerView, this, view, innerView))
  }

  fun removeNotification(notificationView: NotificationView) {
    // A view that is not in the list, for example one removed twice, is ignored, so pending is not
    // drained an extra time.
    if (!notifications.remove(notificationView)) {
      return
    }
    notificationView.view?.let { v ->
      findViewById<FrameLayout>(R.id.root).removeView(v)
    }
    // Showing the next pending item already repositions every view; otherwise positions are
    // updated here so the remaining views get their new indexes.
    val next = pending.poll()
    if (next != null) {
      showNotification(next)
    } else {
      updateNotificationPositions()
    }
    // Example: one view shown and nothing pending, so the list empties, poll returns null and the
    // dialog is dismissed.
    if (pending.isEmpty() && notifications.isEmpty()) {
      dismiss()
    }
  }

  /**
   * Takes [notificationView] out after one of its own buttons or a tap has acted on it: it fades
   * out like an accepted request, without the swipe/timeout handling of NotificationView.dismiss.
   */
  fun dismiss(notificationView: NotificationView) = fadeOutNotification(notificationView)

  /** The activity the notifications are shown over. */
  val host: Activity
    get() = activity

  /**
   * A 150 ms ease-out fade whose end is handled by NotificationHideListener; nothing happens if
   * the view was never created.
   */
  fun fadeOutNotification(notificationViewView: NotificationView) {
    notificationViewView.view?.let { v ->
      v.animate().setDuration(150).setInterpolator(Interpolators.easeOut).alpha(0f).setListener(NotificationHideListener(this, notificationViewView)).start()
    }
  }

  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    // Only touches the dialog consumed count. The last view in the list gets showTime = now +
    // scope, so scope 5000 moves it 5 s ahead. An existing hideJob is kept, so then only showTime
    // changes.
    if (super.dispatchTouchEvent(ev)) {
      notifications.lastOrNull()?.let { view ->
        if (view.scope > 0) {
          val showTime = System.currentTimeMillis() + view.scope
          view.showTime = showTime
          if (view.hideJob == null) {
            // The delay is scope minus the few milliseconds since showTime was computed.
            val job = delayed(view.showTime - System.currentTimeMillis())
            job.onSuccessUiWeak(view, HideNotificationAction)
            view.hideJob = job
          }
        }
      }
      return true
    }
    return false
  }

  val createdAt = System.currentTimeMillis()

  fun updateNotificationPositions() {
    for ((index, notification) in notifications.withIndex()) {
      // Only views whose index changed are updated, so a view that keeps index 0 is not logged or
      // timed a second time.
      if (notification.position != index) {
        notification.position = index
        notification.updatePosition()
        // Index 0 is the front slot. Reaching it starts a hide timer when scope is positive (scope
        // 0 or less means no timer) and calls logShown.
        if (index == 0) {
          if (notification.scope > 0) {
            val showTime = System.currentTimeMillis() + notification.scope
            notification.showTime = showTime
            if (notification.hideJob == null) {
              val job = delayed(notification.showTime - System.currentTimeMillis())
              job.onSuccessUiWeak(notification, HideNotificationAction)
              notification.hideJob = job
            }
          }
          notification.logShown()
        }
      }
    }
  }

  /**
   * Back goes to the activity instead of closing the dialog.
   */
  override fun onBackPressed() {
    activity.onBackPressed()
  }

  @SuppressLint("InflateParams")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Views are inflated with the locale from the shared configuration rather than the device's,
    // through a copy of the activity configuration.
    val locale: Locale = SupercellId.sharedServices.configuration.locale
    val configuration = Configuration(activity.resources.configuration)
    // From API 17 a configuration context is created; older versions update the resources of a
    // themed wrapper instead.
    val inflaterContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      configuration.setLocale(locale)
      activity.createConfigurationContext(configuration)
    } else {
      configuration.locale = locale
      val inflaterContext = ContextThemeWrapper(activity, R.style.SupercellIdTheme)
      inflaterContext.resources.updateConfiguration(configuration, activity.resources.displayMetrics)
      inflaterContext
    }
    inflater = LayoutInflater.from(inflaterContext)
    val contentView = inflater.inflate(R.layout.dialog_notification, null, false)
    // Layout direction comes from configuration.isRTL, not from the locale.
    ViewCompat.setLayoutDirection(contentView, if (SupercellId.sharedServices.configuration.isRTL) ViewCompat.LAYOUT_DIRECTION_RTL else ViewCompat.LAYOUT_DIRECTION_LTR)
    setContentView(contentView)

    // Full width and content height, so the window covers only the notification stack.
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Back and outside taps do not close it; removeNotification dismisses it when nothing is left.
    setCancelable(false)
  }

  override fun show() {
    // Called before super.show, because window features must be requested before the content is
    // set during creation.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE)
    val window = window
    window?.let { w ->
      w.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
      w.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
      // Touches outside the window go to the activity underneath.
      w.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
      }
      if (isFullscreen(activity)) {
        w.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
      }
    }

    super.show()

    getWindow()?.let { w ->
      var visibility = activity.window.decorView.systemUiVisibility
      if (isFullscreen(activity)) {
        visibility = visibility or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          visibility = visibility or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
      }
      w.decorView.systemUiVisibility = visibility
    }

    // Focus is allowed only after the shown window has its system UI flags.
    getWindow()?.let { w ->
      w.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
    }
  }
}
