package navigation

/**
 * The panel's popup (a custom layout with title, text and one button) under the name MainActivity
 * uses: [app.ui2.CustomDialogFragment], built by its companion's create.
 */
typealias PopupDialogFragment = app.ui2.CustomDialogFragment
