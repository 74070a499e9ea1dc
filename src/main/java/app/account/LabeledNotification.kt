/*
 * A base notification that additionally carries a text label.
 */
package app.account

class LabeledNotification(
        val label:String,
        args : NotificationArgs
):BaseNotification(args)
