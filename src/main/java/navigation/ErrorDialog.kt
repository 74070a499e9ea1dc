package navigation

/**
 * The panel's error dialog under the name MainActivity uses: [app.ui2.ErrorDialogFragment], which
 * also shows a NormalizedError passed as the "error" argument.
 */
typealias ErrorDialog = app.ui2.ErrorDialogFragment
