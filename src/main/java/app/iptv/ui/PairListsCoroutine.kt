/*
 * Pairs the two lists as given, first then second.
 */
package app.iptv.ui

suspend fun pairLists(first: List<*>, second: List<*>, time: Long): Pair<List<*>, List<*>> {
    return first to second
}
