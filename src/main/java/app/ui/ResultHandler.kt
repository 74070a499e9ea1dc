/*
 * Function object whose mode picks the action: mode 0 returns null, and any other mode puts the
 * result map into the profile cache.
 */
package app.ui

import app.account.state.ProfileRepository

class ResultHandler(val mode: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?): Any? {
        return when (mode) {
            0 -> null
            else -> ProfileRepository.profileCache.putAll(result as Map<Nothing, Nothing>)
        }
    }

    companion object {
        val IGNORE_ERRORS = ResultHandler(0)
        val PUT_CACHE_MAP = ResultHandler(1)
    }
}
