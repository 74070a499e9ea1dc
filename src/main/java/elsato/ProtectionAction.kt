/*
 * The choice a ChangeElsaToDialog button reports to the dialog's actionHandler.
 */
package elsato

enum class ProtectionAction {
    RESET, DEACTIVATE, CANCEL
}
