/*
 * Preference-update function that passes its stored section and boolean flag to setModuleHidden
 * and returns the resulting preferences.
 */
package app.panorama

class SectionSelectAction(
    private val section: HomeModule,
    private val refresh: Boolean
) : (HomePanoramaPreferences) -> HomePanoramaPreferences {
    override fun invoke(prefs: HomePanoramaPreferences): HomePanoramaPreferences =
        prefs.setModuleHidden(section, refresh)
}
