/*
 * Holds the ProfileInfo constructor as a private function value.
 */
package api

import app.account.ProfileInfo

private val accountConstructorRef = ::ProfileInfo
