/*
 * Sealed root class whose subclasses each pass a type string.
 */
package app.account

sealed class Notification2 (val type: String) {

    companion object {
        val defaultInstance = CredentialFactory
    }
}
