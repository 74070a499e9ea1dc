package popup

/**
 * Objects registered in MainActivity.layoutListeners: they receive the cropped profile image.
 */
typealias LayoutListener = app.profile2.BitmapCallback

/**
 * Runs when a popup shown by MainActivity.showPopupDialog is closed (e.g. cancels a pending upload).
 */
typealias PopupSender = () -> Unit
