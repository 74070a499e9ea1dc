/*
 * Aliases that let other files use these names for the change-email pages. Some pages have two
 * names.
 */
package app.changeemail

// The names the change-email pages and their base go by in the flow's other files.

typealias ChangeEmailBase = ChangeEmailBaseFragment

/**
 * A second name for the same base page as ChangeEmailBase.
 */
typealias AccountFragmentBase = ChangeEmailBaseFragment

/** The page where the new email is entered and its PIN requested. */
typealias ChangeEmailRequestFragment = EnterFutureEmailFragment

/** The page where the PIN sent to the new email is entered. */
typealias VerifyFutureEmailFragment = ChangeEmailPinFragment

/**
 * The page shown once the change of email is complete.
 */
typealias ChangeEmailDoneFragment = ChangeEmailCompleteFragment
