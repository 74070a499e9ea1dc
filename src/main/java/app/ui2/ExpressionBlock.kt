package app.ui2

/** The two-button dialog whose result callback hears which button was pressed. */
typealias ExpressionBlock = ConfirmDialogFragment3
