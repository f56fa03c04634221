package app.backdrop

import app.data.model.SectionWithMedia

/**
 * Maps a section to the title resolved from its latest media.
 */
class ItemValueFunction : (SectionWithMedia) -> String? {
    override fun invoke(p1: SectionWithMedia): String? {
        return PosterTitleResolver.resolveTitle(p1.latestMedia)
    }
}
