/*
 * Preferences update that returns a copy with the row's id added to or removed from pinned; all
 * other fields are left as they were.
 */
package app.home2

/** 按 selected 将条目 id 加入或移出集合。 */
internal class SetToggleUpdate(
    private val item: HomePanoramaLibraryRow,
    private val selected: Boolean,
) : (HomePanoramaPreferences) -> HomePanoramaPreferences {
    override fun invoke(preferences: HomePanoramaPreferences): HomePanoramaPreferences {
        return preferences.copy(
            pinned = if (selected) preferences.pinned + item.id else preferences.pinned - item.id,
        )
    }
}
