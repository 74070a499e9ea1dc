/*
 * Observable state that holds notification badge data and adds no members of its own.
 */
package app.account.state

class ProfileChannel : ObservableState<NotificationBadgeData>()
