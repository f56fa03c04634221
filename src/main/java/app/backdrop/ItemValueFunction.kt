/*
 * Maps a section to the title resolved from its latest media, or null.
 */
package app.backdrop

import app.data.model.SectionWithMedia

class ItemValueFunction : (SectionWithMedia) -> String? {
    override fun invoke(section: SectionWithMedia): String? {
        return PosterTitleResolver.resolveTitle(section.latestMedia)
    }
}
