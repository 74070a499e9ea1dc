/*
 * Maps every given friend's app account to the same exception, in list order; repeated app
 * accounts keep one entry.
 */
package app.onboarding

class ErrorMapLambda(private val friends: List<FriendWithCheckbox>) : (Exception) -> Map<String, Exception> {
    override fun invoke(exception: Exception): Map<String, Exception> {
        val result = LinkedHashMap<String, Exception>()
        for (item in friends) {
            result.put(item.appAccount, exception)
        }
        return result
    }

}
