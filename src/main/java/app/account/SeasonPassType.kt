/*
 * Season pass kinds, each with its string code.
 */
package app.account

enum class SeasonPassType(val code: String) {
    SEASON_PASS("SEASON_PASS"),
    UNKNOWN("")
}
