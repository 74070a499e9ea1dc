/*
 * Whatever image status arrives, calls owner.refresh() and returns its result.
 */
package app.account.state

import app.account.ProfileImageStatus

class ResultMapper(val owner: ProfileRepository) : (ProfileImageStatus) -> Any? {
    override fun invoke(it: ProfileImageStatus): Any? {
        return owner.refresh()
    }
}
