package app.collections

/**
 * The key of a donated pass in image names and text keys ("pass_<key>.png"): the game it is for,
 * which is the first of the item's applications.
 */
fun productKey(applications: List<String>): String = applications.firstOrNull().orEmpty()
