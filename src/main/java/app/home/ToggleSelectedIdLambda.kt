/*
 * Returns a copy of the preferences with the target row id added to pinned, or removed from it
 * when remove is true.
 */
package app.home

private class ToggleSelectedIdLambda(private val target: HomePanoramaLibraryRow, private val remove: Boolean)
    : (HomePanoramaPreferences) -> HomePanoramaPreferences {
    override fun invoke(preferences: HomePanoramaPreferences): HomePanoramaPreferences {
        val id = target.id
        return preferences.copy(
            pinned = if (!remove) preferences.pinned + id else preferences.pinned - id,
        )
    }
}
