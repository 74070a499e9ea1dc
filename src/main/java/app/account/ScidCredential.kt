/*
 * Credential holding only a token, which is passed to the base class.
 */
package app.account

class ScidCredential(scidToken:String):Notification2(
        scidToken
)
