/*
 * ApiClient with no members of its own; construction runs ApiClient's initialize.
 */
package api

class SessionApiClient(url: String, token: String?) : ApiClient(url, token)
