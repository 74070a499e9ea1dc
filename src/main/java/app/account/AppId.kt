/*
 * Identifies an app by game and environment; asKey joins them with a hyphen.
 */
package app.account

data class AppId (
    val game: String,
    val environment: String
) {
    fun asKey () = "$game-$environment"

    override fun toString () = "IdApp(game=$game, environment=$environment)"
}
