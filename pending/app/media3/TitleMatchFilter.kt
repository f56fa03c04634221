/*
 * Accepts an Emby item only when its type equals one of the given strings, ignoring case; an empty
 * list accepts none.
 */
package app.media3

import app.emby.EmbyItem

internal class TitleMatchFilter(
    private val titles: List<String>,
    options: FilterOptions
) : (EmbyItem) -> Boolean {
    override fun invoke(item: EmbyItem): Boolean {
        if (titles.isEmpty()) return false
        return titles.any { title -> title.equals(item.type, ignoreCase = true) }
    }
}
