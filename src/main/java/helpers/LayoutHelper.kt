package helpers

/**
 * The shared layout calculator some back-stack entries keep (its computeColumnWidth gives the
 * panel's margin beside the head on landscape phones).
 */
typealias LayoutHelper = app.ui.InviteUtils
