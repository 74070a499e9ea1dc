/*
 * Feeds the game names to a Grouping in list order, using each name as its own key, so equal names
 * fall into one group.
 */
package app.profile

/**
 * Groups the games friends have connected by game name, so eachCount gives how many friends play
 * each game (ProfileConnectedGamesFragment keeps the result as gameIndexes).
 */
class ConnectedGamesGrouping(private val games: List<String>) : Grouping<String, String> {
    override fun sourceIterator(): Iterator<String> = games.iterator()

    override fun keyOf(element: String): String = element
}
